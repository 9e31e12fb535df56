/*
 * Stock entry header for one Empresa, whose items are EstoqueProduto rows. Only the company and
 * the item list can be set here; the id comes from the database.
 */
package com.rallato.model;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Lançamento de estoque (início, ajuste, perda, inventário, transferência) com seus itens.
 */
@Entity
public class Estoque {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idEstoque;
    /**
     * With no JoinColumn the column is IDEMPRESA_IDEMPRESA, which the tests query directly.
     */
    @ManyToOne
    private Empresa idEmpresa;
    /**
     * Entry kind as text, matched by value, e.g. 'Inicio de Estoque' or 'Perda de Estoque' in the
     * tests.
     */
    private String tipo;
    private Integer status;
    @Temporal(TemporalType.DATE)
    private Date dtEstoque;
    /**
     * cascade ALL carries persist, merge and remove from the entry to the listed items. The item
     * side owns the foreign key, so each item needs setIdEstoque pointing here, or it is stored
     * with no entry.
     */
    @OneToMany(mappedBy = "idEstoque", cascade = CascadeType.ALL)
    private List<EstoqueProduto> estoqueProdutoList;

    public Integer getIdEstoque() {
        return idEstoque;
    }

    public void setIdEmpresa(Empresa idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public List<EstoqueProduto> getEstoqueProdutoList() {
        return estoqueProdutoList;
    }

    public void setEstoqueProdutoList(List<EstoqueProduto> estoqueProdutoList) {
        this.estoqueProdutoList = estoqueProdutoList;
    }
}
