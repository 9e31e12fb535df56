/*
 * Tests NotaSaidaEJB listing, period search, item counting and deletion on seven outgoing notes,
 * the first of which gets two items.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rallato.model.NotaSaida;
import com.rallato.model.NotasInutilizadas;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotaSaidaEJBTest extends TesteBase {

    NotaSaidaEJB ejb;
    Integer primeira;

    @BeforeEach
    void notas() throws Exception {
        ejb = ejb(NotaSaidaEJB.class);
        // Six notes fall in January: two numbered 1, one with total 0, one 'Em Digitacao', one
        // 'Rejeicao 204', and number 6. Number 5 is dated March.
        sql("insert into NOTASAIDA (NUMERO, SERIE, MODELO, SITUACAO, VALORTOTALNOTA, DTEMISSAO) values"
                + " ('1', '1', '65', 'Autorizada', 10, '2026-01-10 10:00'), ('1', '1', '65', 'Autorizada', 10, '2026-01-10 11:00'),"
                + " ('2', '1', '65', 'Autorizada', 0, '2026-01-11'), ('3', '1', '65', 'Em Digitacao', 10, '2026-01-12'),"
                + " ('4', '1', '65', 'Rejeicao 204', 10, '2026-01-13'), ('5', '1', '65', 'Autorizada', 10, '2026-03-01'),"
                + " ('6', '1', '65', 'Autorizada', 15, '2026-01-20')");
        // Identity ids follow insert order, so the notes take ids primeira to primeira + 6.
        primeira = (Integer) valor("select min(IDNOTASAIDA) from NOTASAIDA");
        sql("insert into NOTASAIDAITEM (IDNOTASAIDA_IDNOTASAIDA) values (" + primeira + "), (" + primeira + ")");
    }

    @Test
    void notasDoPeriodoEItens() throws Exception {
        List<NotaSaida> todas = ejb.listarTodos();
        assertEquals(7, todas.size());
        // The first listed note is primeira + 6 (Jan 20), not number 5 (March), so the list runs
        // by id, newest first, and todas.get(6) is primeira.
        assertEquals(primeira + 6, todas.get(0).getIdNotaSaida());
        Timestamp ini = Timestamp.valueOf("2026-01-01 00:00:00");
        Timestamp fim = Timestamp.valueOf("2026-01-31 23:59:59");
        // Of the six January notes only two are expected; the number filter "6" leaves one.
        assertEquals(2, ejb.listaNotasByPeriodo(ini, fim, null).size());
        assertEquals(1, ejb.listaNotasByPeriodo(ini, fim, "6").size());
        assertEquals(2, ejb.listarItens(primeira).size());
        assertEquals(2L, ejb.contasItens(todas.get(6)));
    }

    @Test
    void excluirItemNotaComItensEInutilizadas() throws Exception {
        // Removing one of primeira's items leaves one; removing the note then removes its last
        // item too, leaving six notes.
        ejb.excluirNotaItem(ejb.listarItens(primeira).get(0));
        assertEquals(1L, valor("select count(*) from NOTASAIDAITEM"));
        List<NotaSaida> todas = ejb.listarTodos();
        ejb.excluirNota(todas.get(6));
        assertEquals(0L, valor("select count(*) from NOTASAIDAITEM"));
        assertEquals(6L, valor("select count(*) from NOTASAIDA"));
        // A blank NotasInutilizadas is saved as one row.
        ejb.salvarInutilizadas(new NotasInutilizadas());
        assertEquals(1L, valor("select count(*) from NOTASINUTILIZADAS"));
    }
}
