/*
 * Tests NotaEntradaEJB's period search, lookup by access key, item lists and ICMS lookup, all on
 * rows inserted in SQL.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Date;

import org.junit.jupiter.api.Test;

class NotaEntradaEJBTest extends TesteBase {

    @Test
    void notasDoPeriodoItensEIcms() throws Exception {
        // Note 102 is dated in January like 100, but its MODELO is null, its only shown
        // difference; the period searches are expected to skip it.
        sql("insert into NOTAENTRADA (NUMERO, MODELO, DTENTRADA, CHAVEACESSO) values ('100', '55', '2026-01-10', 'CH100'),"
                + " ('101', '55', '2026-02-10', 'CH101'), ('102', null, '2026-01-15', 'CH102')");
        Integer nota = (Integer) valor("select IDNOTAENTRADA from NOTAENTRADA where NUMERO = '100'");
        // The item rows use the explicit column valor_icms and the default join column
        // IDNOTAENTRADA_IDNOTAENTRADA.
        sql("insert into nota_entrada_item (valor_icms, IDNOTAENTRADA_IDNOTAENTRADA) values (1.8, " + nota + "), (2.5, " + nota + ")");
        NotaEntradaEJB ejb = ejb(NotaEntradaEJB.class);
        Date ini = Date.valueOf("2026-01-01");
        // January finds only note 100; stretching to February adds 101; passing number "101"
        // narrows that to one.
        assertEquals(1, ejb.listaNotasByPeriodo(ini, Date.valueOf("2026-01-31"), null).size());
        assertEquals(2, ejb.listaNotasByPeriodo(ini, Date.valueOf("2026-02-28"), null).size());
        assertEquals(1, ejb.listaNotasByPeriodo(ini, Date.valueOf("2026-02-28"), "101").size());
        assertNotNull(ejb.getNotaByChave("CH100"));
        assertEquals(2, ejb.listaItens(nota).size());
        assertEquals(2, ejb.listarItens(nota).size());
        Integer item = (Integer) valor("select min(id_nota_entrada_item) from nota_entrada_item");
        // valor_icms has scale 4, so 1.8 reads back as 1.8000; an id with no item must give null
        // rather than throw.
        assertEquals(new BigDecimal("1.8000"), ejb.buscarValorICMS(item));
        assertNull(ejb.buscarValorICMS(-1));
    }
}
