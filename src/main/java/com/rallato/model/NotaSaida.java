/*
 * Outgoing invoice header with number, series, model, status text, order number, total and
 * emission time, its items reached through notaSaidaItemList.
 */
package com.rallato.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class NotaSaida {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idNotaSaida;
    private String numero;
    private String serie;
    private String modelo;
    private String situacao;
    private String numPedido;
    @Column(precision = 15, scale = 4)
    private BigDecimal valorTotalNota;
    /**
     * TIMESTAMP keeps the time of day, so a period covering a whole last day must end at 23:59:59.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dtEmissao;
    /**
     * No cascade is set, so JPA alone neither saves nor removes the items with the note; the items
     * own the foreign key through idNotaSaida.
     */
    @OneToMany(mappedBy = "idNotaSaida")
    private List<NotaSaidaItem> notaSaidaItemList;

    public Integer getIdNotaSaida() {
        return idNotaSaida;
    }

    public String getNumPedido() {
        return numPedido;
    }

    public List<NotaSaidaItem> getNotaSaidaItemList() {
        return notaSaidaItemList;
    }
}
