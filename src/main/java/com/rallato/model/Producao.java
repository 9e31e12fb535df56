/*
 * Production entity tied to an Empresa, with its items in ProducaoItem. The items own the foreign
 * key through idProducao, so each must point back here to be linked. cascade ALL carries persist,
 * merge and remove from the production to the listed items.
 */
package com.rallato.model;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class Producao {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idProducao;
    @ManyToOne
    private Empresa idEmpresa;
    @OneToMany(mappedBy = "idProducao", cascade = CascadeType.ALL)
    private List<ProducaoItem> producaoItemList;

    public Integer getIdProducao() {
        return idProducao;
    }

    public void setIdEmpresa(Empresa idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public List<ProducaoItem> getProducaoItemList() {
        return producaoItemList;
    }
}
