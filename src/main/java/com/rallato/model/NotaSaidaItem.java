/*
 * Line of an outgoing invoice; its idNotaSaida link owns the foreign key IDNOTASAIDA_IDNOTASAIDA
 * that NotaSaida's item list maps.
 */
package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class NotaSaidaItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idNotaSaidaItem;
    @ManyToOne
    private NotaSaida idNotaSaida;

    public Integer getIdNotaSaidaItem() {
        return idNotaSaidaItem;
    }
}
