/*
 * Checks how order receipts are read, both by order number and through the sales notes that refer
 * to an order.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class PedidoEJBTest extends TesteBase {

    @Test
    void recebimentosDoPedidoEDasNfce() throws Exception {
        // Order 7 gets two receipts, one of them with no administrator and no administrator type,
        // and order 8 gets one receipt. The only sales note refers to order 7 through the text
        // '7'.
        sql("insert into PEDIDO (IDPEDIDO) values (7), (8)", "insert into PEDIDORECEBIMENTO (IDPEDIDO_IDPEDIDO, IDADMINISTRADORA,"
                + " IDADMINISTRADORATIPO) values (7, 1, 1), (7, null, null), (8, 1, 1)", "insert into NOTASAIDA (NUMPEDIDO) values ('7')");
        PedidoEJB ejb = ejb(PedidoEJB.class);
        assertEquals(2, ejb.listaRecebimentosByPedido(7).size());
        // Starting from every sales note, exactly one receipt is expected. An empty note list must
        // give an empty result and must not fail.
        assertEquals(1, ejb.listarRecebimentosDasNFCe(ejb(NotaSaidaEJB.class).listarTodos()).size());
        assertTrue(ejb.listarRecebimentosDasNFCe(new ArrayList<>()).isEmpty());
    }
}
