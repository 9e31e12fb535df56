/*
 * Tests AlteracaoCadastroEJB on one entity saved through the EJB and two dated rows inserted in
 * SQL. It covers counting, period filtering, clause filtering and deletion.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rallato.model.AlteracoesCadastros;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class AlteracaoCadastroEJBTest extends TesteBase {

    @Test
    void salvarListarEExcluir() throws Exception {
        AlteracaoCadastroEJB ejb = ejb(AlteracaoCadastroEJB.class);
        ejb.salvar(new AlteracoesCadastros());
        sql("insert into ALTERACOESCADASTROS (DTALTERACAO) values ('2026-01-10 10:00'), ('2026-02-10 10:00')");
        assertEquals(3, ejb.contarRegistro("").intValue());
        // Only the 2026-01-10 row falls in January, and the entity saved with no date matches no
        // period.
        assertEquals(1, ejb.listarByPeriodo(Timestamp.valueOf("2026-01-01 00:00:00"), Timestamp.valueOf("2026-01-31 23:59:59")).size());
        // The clause carries its own where and keeps the two dated rows out of three.
        assertEquals(2, ejb.listarProducoes("where p.dtAlteracao is not null").size());
        // With no clause all three rows are listed, so deleting one leaves two.
        ejb.excluir(ejb.listarProducoes().get(0));
        assertEquals(2, ejb.listarProducoes().size());
    }
}
