package com.rallato.dto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class ConfiguracaoTest {

    @Test
    void chavesAusentesEArquivoGravadoLidoDeVolta() {
        File ini = new File("C:\\Chef\\Tributacoes.ini");
        ini.delete();
        Configuracao c = new Configuracao();
        assertTrue(ini.exists());
        assertTrue(c.getZerarST() && c.getZerarSaldoATransportar() && c.getGerarCreditoSomente1401()
                && c.getApurarCreditoEmpresasSimples() && c.getInserirValorIcmsMG0299999() && c.getLucroPresumido());
        assertFalse(c.getExcecaoSublimite());
        assertNull(c.getGerarCredito1101cst00());

        c.setZerarST(false);
        c.setExcecaoSublimite(true);
        c.setGerarCredito1101cst00(true);
        c.store();
        Configuracao lida = new Configuracao();
        assertFalse(lida.getZerarST());
        assertTrue(lida.getExcecaoSublimite());
        assertTrue(lida.getGerarCredito1101cst00());
        assertTrue(lida.getLucroPresumido());
    }
}
