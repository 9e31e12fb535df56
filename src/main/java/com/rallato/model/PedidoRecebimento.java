/*
 * Receipt for a Pedido; the two administradora ids are plain integers, not entity links, so JPA
 * enforces no reference for them.
 */
package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PedidoRecebimento {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idPedidoRecebimento;
    @ManyToOne
    private Pedido idPedido;
    private Integer idAdministradora;
    private Integer idAdministradoraTipo;
}
