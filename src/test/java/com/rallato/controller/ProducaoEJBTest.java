/*
 * Checks saving, counting, listing and deleting productions, including how deleting an item
 * differs from deleting the production that owns it.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rallato.model.Producao;

import org.junit.jupiter.api.Test;

class ProducaoEJBTest extends TesteBase {

    @Test
    void salvarListarEExcluirComItens() throws Exception {
        ProducaoEJB ejb = ejb(ProducaoEJB.class);
        ejb.salvar(new Producao());
        ejb.salvar(new Producao());
        Integer primeira = (Integer) valor("select min(IDPRODUCAO) from PRODUCAO");
        // Two items are attached directly in SQL to the production with the lowest id. The other
        // production has no items.
        sql("insert into PRODUCAOITEM (IDPRODUCAO_IDPRODUCAO) values (" + primeira + "), (" + primeira + ")");
        assertEquals(2, ejb.contarRegistro("").intValue());
        assertEquals(2, ejb.listarProducoes().size());
        // The filter is a query fragment appended after the bean's own condition, so it must start
        // with "and" and use the alias p.
        Producao p = ejb.listarProducoes("and p.idProducao = " + primeira).get(0);
        // Deleting one item must remove only that item row and leave both productions counted.
        ejb.excluir(p.getProducaoItemList().get(0));
        assertEquals(1L, valor("select count(*) from PRODUCAOITEM"));
        assertEquals(2, ejb.contarRegistro("").intValue());
        // Deleting the production itself must also remove its remaining item, leaving one
        // production and no items.
        ejb.excluir(ejb.listarProducoes("and p.idProducao = " + primeira).get(0));
        assertEquals(0L, valor("select count(*) from PRODUCAOITEM"));
        assertEquals(1, ejb.listarProducoes().size());
    }
}
