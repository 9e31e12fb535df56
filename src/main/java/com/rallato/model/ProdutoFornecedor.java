/*
 * Links a Produto to a Fornecedor with the supplier's own code for that product, each link on its
 * default join column.
 */
package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ProdutoFornecedor {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idProdutoFornecedor;
    @ManyToOne
    private Produto idProduto;
    @ManyToOne
    private Fornecedor idFornecedor;
    private String codigoProdutoFornecedor;
}
