package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Empresa {

    @Id
    private Integer idEmpresa;
    /** Marca a matriz; a principal é a de menor id entre as matrizes. */
    private Boolean matriz;

    public Empresa() {
    }

    public Empresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Integer getIdEmpresa() {
        return idEmpresa;
    }
}
