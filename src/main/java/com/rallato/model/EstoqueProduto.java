/*
 * Item of a stock entry: a product, a quantity and a movement type, plus stock and average cost
 * values that only have getters. Each link uses JPA's default column, the field name plus the
 * target id, such as IDESTOQUE_IDESTOQUE and IDPRODUTO_IDPRODUTO.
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
 * Item de um lançamento de estoque.
 */
@Entity
public class EstoqueProduto {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idEstoqueProduto;
    @ManyToOne
    private Estoque idEstoque;
    @ManyToOne
    private Produto idProduto;
    /**
     * Stays null when no user is set; the save test expects null on both of its items.
     */
    @ManyToOne
    private Usuario idUsuario;
    /**
     * The inventory test expects "E" for a counted increase and "S" for a decrease.
     */
    private String tipoMovimento;
    /**
     * precision 15, scale 4 allows 11 integer digits and four decimals, so 9 reads back as 9.0000.
     */
    @Column(precision = 15, scale = 4)
    private BigDecimal quantidade;
    @Column(precision = 15, scale = 4)
    private BigDecimal estoque;
    @Column(precision = 15, scale = 4)
    private BigDecimal custoMedio;

    public Integer getIdEstoqueProduto() {
        return idEstoqueProduto;
    }

    public void setIdEstoque(Estoque idEstoque) {
        this.idEstoque = idEstoque;
    }

    public Produto getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Produto idProduto) {
        this.idProduto = idProduto;
    }

    public void setIdUsuario(Usuario idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setTipoMovimento(String tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getEstoque() {
        return estoque;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }
}
