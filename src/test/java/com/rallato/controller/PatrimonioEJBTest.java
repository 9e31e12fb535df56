/*
 * Checks the asset bean against the shared test database. Three saves go through three different
 * methods, and the test then checks the row count, the full listing, a January 2026 period query
 * and a reload by the lowest id.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.rallato.model.Bens;

import java.sql.Date;

import org.junit.jupiter.api.Test;

class PatrimonioEJBTest extends TesteBase {

    @Test
    void gravarListarERecarregar() throws Exception {
        PatrimonioEJB ejb = ejb(PatrimonioEJB.class);
        ejb.salvar(new Bens());
        ejb.persist(new Bens());
        ejb.atualizar(new Bens());
        // The database must hold all three rows. The listing on the next line is expected to
        // return only two of them.
        assertEquals(3L, valor("select count(*) from BENS"));
        assertEquals(2, ejb.listarTodas().size());
        // Every saved row that has no company gets a disposal date inside January 2026, and the
        // period query for that month must then return exactly one asset.
        sql("update BENS set DTBAIXA = '2026-01-10' where IDEMPRESA_IDEMPRESA is null");
        assertEquals(1, ejb.listaBensByPeriodo(Date.valueOf("2026-01-01"), Date.valueOf("2026-01-31")).size());
        assertNotNull(ejb.reload((Integer) valor("select min(IDBEM) from BENS")));
    }
}
