/*
 * Checks the tax settings object, which reads and writes a fixed INI file. It covers defaults when
 * the file is missing, values written and read back, an unreadable file, and saving through a
 * settings screen that has been serialized and deserialized.
 */
package com.rallato.dto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallato.view.ConfiguracaoMB;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfiguracaoTest {

    /**
     * All three tests share this fixed path, so each test starts by deleting or overwriting the
     * file.
     */
    File ini = new File("C:\\Chef\\Tributacoes.ini");

    @Test
    void chavesAusentesEArquivoGravadoLidoDeVolta() {
        ini.delete();
        Configuracao c = new Configuracao();
        // Constructing the settings with no file must create the file.
        assertTrue(ini.exists());
        // With no file, six flags default to true, the sublimit exception defaults to false, and
        // the 1101 CST 00 credit flag stays null.
        assertTrue(c.getZerarST() && c.getZerarSaldoATransportar() && c.getGerarCreditoSomente1401()
                && c.getApurarCreditoEmpresasSimples() && c.getInserirValorIcmsMG0299999() && c.getLucroPresumido());
        assertFalse(c.getExcecaoSublimite());
        assertNull(c.getGerarCredito1101cst00());

        c.setZerarST(false);
        c.setExcecaoSublimite(true);
        c.setGerarCredito1101cst00(true);
        c.store();
        // A new instance reads the file back. Lucro presumido was never changed, so it keeps its
        // default of true.
        Configuracao lida = new Configuracao();
        assertFalse(lida.getZerarST());
        assertTrue(lida.getExcecaoSublimite());
        assertTrue(lida.getGerarCredito1101cst00());
        assertTrue(lida.getLucroPresumido());
    }

    @Test
    void arquivoIlegivelAvisaNaLeitura() throws Exception {
        // The file holds only a zerarST line. Reading it must fail with IllegalStateException
        // rather than fall back to defaults.
        Files.write(ini.toPath(), "zerarST = true\n".getBytes());
        assertThrows(IllegalStateException.class, Configuracao::new);
        ini.delete();
    }

    @Test
    void telaSerializadaContinuaGravando() throws Exception {
        ini.delete();
        ConfiguracaoMB mb = new ConfiguracaoMB();
        mb.init();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(mb);
        // A serialized and deserialized copy of the screen must still be able to save, which the
        // fresh read on the last line confirms.
        mb = (ConfiguracaoMB) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        mb.getConfiguracao().setLucroPresumido(false);
        mb.store();
        assertFalse(new Configuracao().getLucroPresumido());
    }
}
