/*
 * Product group entity with an id and a description; EstoqueEJBTest passes the description
 * ('Bebidas') to zerarEstoque to pick a group.
 */
package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Grupo de produtos.
 */
@Entity
public class Grupo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idGrupo;
    private String descricao;
}
