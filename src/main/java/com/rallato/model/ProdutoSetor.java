/*
 * Entity with an identity id, a product link on IDPRODUTO_IDPRODUTO and a quantity at four
 * decimals; EstoqueEJBTest expects zeroing a group's stock to clear these quantities for that
 * group's products.
 */
package com.rallato.model;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Quantidade de um produto num setor.
 */
@Entity
public class ProdutoSetor {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idProdutoSetor;
    @ManyToOne
    private Produto idProduto;
    @Column(precision = 15, scale = 4)
    private BigDecimal quantidade;
}
