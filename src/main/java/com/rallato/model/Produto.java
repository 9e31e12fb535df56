/*
 * Product entity with catalogue text fields, integer flags, stock values at four decimals, and
 * links to an Empresa and a Grupo. The table name Produto and the company column id_empresa are
 * explicit, so SQL must use them, while the group link keeps the default IDGRUPO_IDGRUPO.
 * Accessors exist for only a few fields.
 */
package com.rallato.model;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Produto")
public class Produto {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idProduto;
    @ManyToOne
    @JoinColumn(name = "id_empresa")
    private Empresa idEmpresa;
    @ManyToOne
    private Grupo idGrupo;
    private String referencia;
    private String descricao;
    private String codBarra;
    private String utilizacao;
    private String evento;
    private String tamanhoPizza;
    private Integer numeroSabores;
    /**
     * Integer flags: the tests mark an inactive product with INATIVO 1 and a product not sold with
     * VENDE 0.
     */
    private Integer inativo;
    private Integer vende;
    private Integer adicionalPizza;
    /**
     * estoque and quantidade are separate stock columns; zeroing a group in EstoqueEJBTest expects
     * both set to zero.
     */
    @Column(precision = 15, scale = 4)
    private BigDecimal estoque;
    @Column(precision = 15, scale = 4)
    private BigDecimal estoqueMin;
    @Column(precision = 15, scale = 4)
    private BigDecimal quantidade;
    @Column(precision = 15, scale = 4)
    private BigDecimal custoMedio;
    @Column(precision = 15, scale = 4)
    private BigDecimal ajusteCreditoPresumido;

    public Integer getIdProduto() {
        return idProduto;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getEstoque() {
        return estoque;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }
}
