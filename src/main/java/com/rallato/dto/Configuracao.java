/*
 * Reads eight Boolean tax settings from the "Config" section of a fixed ini file when constructed,
 * creating an empty file first if none exists. The getters turn a missing setting into a default,
 * and the setters change the fields in memory only. Nothing reaches the disk until store() writes
 * all eight fields back to the same file, so callers construct, set, then store.
 */
package com.rallato.dto;

import java.io.File;
import java.io.Serializable;

import org.ini4j.Ini;

@SuppressWarnings("serial")
public class Configuracao implements Serializable {

    /**
     * These false initializers never survive construction, because the constructor reassigns every
     * field from the ini file, and a key that is absent there leaves the field null.
     */
    public Boolean zerarST = false;
    public Boolean zerarSaldoATransportar = false;
    public Boolean gerarCreditoSomente1401 = false;
    public Boolean gerarCredito1101cst00 = false;
    public Boolean apurarCreditoEmpresasSimples = false;
    public Boolean inserirValorIcmsMG0299999 = false;
    public Boolean lucroPresumido = false;
    public Boolean excecaoSublimite = false;
    
    
    // Ini is not serializable (its Config holds a Charset); store() reopens the file after deserialization.
    private transient Ini iniTributacoes = null;

    public Configuracao() {
        try {
            // Ini(File) loads the file while constructing and keeps it as the target of store(),
            // so an empty file is created here to make the first run succeed without an existing
            // configuration.
            if (!(new File("C:\\Chef\\Tributacoes.ini")).exists()) {
                (new File("C:\\Chef\\Tributacoes.ini")).createNewFile();
            }

            iniTributacoes = new Ini(new File("C:\\Chef\\Tributacoes.ini"));
        } catch (Exception e) {
            // Any read or create failure aborts construction, so no instance exists without a
            // loaded Ini.
            throw new IllegalStateException("Não foi possível ler C:\\Chef\\Tributacoes.ini", e);
        }

        // Example: with a freshly created empty file every field becomes null, so getZerarST()
        // gives true, getExcecaoSublimite() gives false and getGerarCredito1101cst00() gives null.
        this.zerarST = iniTributacoes.get("Config", "zerarST", Boolean.class);
        this.zerarSaldoATransportar = iniTributacoes.get("Config", "zerarSaldoATransportar", Boolean.class);
        this.gerarCreditoSomente1401 = iniTributacoes.get("Config", "gerarCreditoSomente1401", Boolean.class);
        this.gerarCredito1101cst00 = iniTributacoes.get("Config", "gerarCredito1101cst00", Boolean.class);
        this.apurarCreditoEmpresasSimples = iniTributacoes.get("Config", "apurarCreditoEmpresasSimples", Boolean.class);
        this.inserirValorIcmsMG0299999 = iniTributacoes.get("Config", "inserirValorIcmsMG0299999", Boolean.class);
        this.lucroPresumido = iniTributacoes.get("Config", "lucroPresumido", Boolean.class);
        this.excecaoSublimite = iniTributacoes.get("Config", "excecaoSublimite", Boolean.class);
    }

    // Settings missing from the ini file (null) count as enabled, except excecaoSublimite.
    public Boolean getZerarST() {
        return this.zerarST == null || this.zerarST;
    }

    public Boolean getZerarSaldoATransportar() {
        return this.zerarSaldoATransportar == null || this.zerarSaldoATransportar;
    }

    public Boolean getGerarCreditoSomente1401() {
        return this.gerarCreditoSomente1401 == null || this.gerarCreditoSomente1401;
    }

    /**
     * Unlike the other getters, this one returns the field unchanged, so it yields null when the
     * key is absent from the file.
     */
    public Boolean getGerarCredito1101cst00() {
        return this.gerarCredito1101cst00;
    }

    public Boolean getInserirValorIcmsMG0299999() {
        return this.inserirValorIcmsMG0299999 == null || this.inserirValorIcmsMG0299999;
    }

    public Boolean getApurarCreditoEmpresasSimples() {
        return this.apurarCreditoEmpresasSimples == null || this.apurarCreditoEmpresasSimples;
    }

    public Boolean getLucroPresumido() {
        return this.lucroPresumido == null || this.lucroPresumido;
    }

    public Boolean getExcecaoSublimite() {
        return this.excecaoSublimite != null && this.excecaoSublimite;
    }

    
    /**
     * Writes the raw fields, not the getter results, so a missing setting is not turned into true
     * or false here. A failed save throws, so the caller is told.
     */
    public void store() {
        try {
        // Reopening reads the file again, so entries outside these eight keys are kept, and the
        // puts below overwrite only these keys.
        if (iniTributacoes == null) iniTributacoes = new Ini(new File("C:\\Chef\\Tributacoes.ini"));
        iniTributacoes.put("Config", "zerarST", this.zerarST);
        iniTributacoes.put("Config", "zerarSaldoATransportar", this.zerarSaldoATransportar);
        iniTributacoes.put("Config", "gerarCreditoSomente1401", this.gerarCreditoSomente1401);
        iniTributacoes.put("Config", "gerarCredito1101cst00", this.gerarCredito1101cst00);
        iniTributacoes.put("Config", "apurarCreditoEmpresasSimples",this.apurarCreditoEmpresasSimples);
        iniTributacoes.put("Config", "inserirValorIcmsMG0299999",this.inserirValorIcmsMG0299999);
        iniTributacoes.put("Config", "lucroPresumido",this.lucroPresumido);
        iniTributacoes.put("Config", "excecaoSublimite",this.excecaoSublimite);
        // The file is written once, after all eight puts, so settings changed through setters
        // reach the disk only at this point.
        iniTributacoes.store();
        System.out.println("save");
	
        } catch (Exception e) {
            throw new IllegalStateException("Não foi possível gravar C:\\Chef\\Tributacoes.ini", e);
        }
    }

    /**
     * Every setter accepts null, which the getters then treat the same as a setting missing from
     * the file.
     */
    public void setZerarST(Boolean zerarST) {
        this.zerarST = zerarST;
    }

    public void setZerarSaldoATransportar(Boolean zerarSaldoATransportar) {
        this.zerarSaldoATransportar = zerarSaldoATransportar;
    }

    public void setGerarCreditoSomente1401(Boolean gerarCreditoSomente1401) {
        this.gerarCreditoSomente1401 = gerarCreditoSomente1401;
    }

    public void setGerarCredito1101cst00(Boolean gerarCredito1101cst00) {
        this.gerarCredito1101cst00 = gerarCredito1101cst00;
    }

    public void setApurarCreditoEmpresasSimples(Boolean apurarCreditoEmpresasSimples) {
        this.apurarCreditoEmpresasSimples = apurarCreditoEmpresasSimples;
    }

    public void setInserirValorIcmsMG0299999(Boolean inserirValorIcmsMG0299999) {
        this.inserirValorIcmsMG0299999 = inserirValorIcmsMG0299999;
    }

    public void setLucroPresumido(Boolean lucroPresumido) {
        this.lucroPresumido = lucroPresumido;
    }

    public void setExcecaoSublimite(Boolean excecaoSublimite) {
        this.excecaoSublimite = excecaoSublimite;
    }
    
    
}
