/*
 * Line of an incoming invoice linking a NotaEntrada and a Produto, with quantity, total value and
 * ICMS value at four decimals. The table, the id and the ICMS column have explicit names, so SQL
 * must use nota_entrada_item, id_nota_entrada_item and valor_icms. The links keep JPA defaults
 * such as IDNOTAENTRADA_IDNOTAENTRADA.
 */
package com.rallato.model;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "nota_entrada_item")
public class NotaEntradaItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_nota_entrada_item")
    private Integer idNotaEntradaItem;
    @ManyToOne
    private NotaEntrada idNotaEntrada;
    @ManyToOne
    private Produto idProduto;
    @Column(precision = 15, scale = 4)
    private BigDecimal quantidade;
    @Column(precision = 15, scale = 4)
    private BigDecimal valorTotal;
    @Column(name = "valor_icms", precision = 15, scale = 4)
    private BigDecimal valorIcms;

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }
}
