/*
 * Tests that NcmEJB's lookup by code creates an NCM the first time a code is missing and reuses it
 * afterwards.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NcmEJBTest extends TesteBase {

    @Test
    void pesquisarCriaNcmAusenteEDepoisEncontra() throws Exception {
        NcmEJB ncm = ejb(NcmEJB.class);
        ncm.pesquisarNCMPorCodigo("21069090");
        // Repeating 21069090 must not add a row, so two distinct codes give two NCMs.
        ncm.pesquisarNCMPorCodigo("21069090");
        ncm.pesquisarNCMPorCodigo("04029900");
        assertEquals(2, ncm.listarNcm().size());
        assertEquals("21069090", valor("select DESCRICAO from NCM where CODIGO = '21069090'"));
    }
}
