/*
 * NCM entity with code and description text, with setters but no getters; NcmEJBTest expects a
 * missing code to be created with the code as its description.
 */
package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Ncm {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idNcm;
    private String codigo;
    private String descricao;

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
