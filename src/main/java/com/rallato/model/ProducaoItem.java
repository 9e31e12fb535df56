/*
 * Production item; its idProducao link owns the foreign key that Producao's item list maps.
 */
package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ProducaoItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idProducaoItem;
    @ManyToOne
    private Producao idProducao;

    public Integer getIdProducaoItem() {
        return idProducaoItem;
    }
}
