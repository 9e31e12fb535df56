package com.rallato.view;

import com.rallato.dto.Configuracao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * View-scoped beans may be serialized with the view state, so this class and its field must stay
 * serializable.
 */
@SuppressWarnings("serial")
@ManagedBean(name = "configuracaoMB")
@ViewScoped
public class ConfiguracaoMB implements Serializable {
    public Configuracao configuracao;
    /**
     * Instantiates a new configuracao mb.
     */
    public ConfiguracaoMB() {}

    /**
     * Creates a new configuracao for this view.
     */
    @PostConstruct
    public void init() {
        // Runs once per view, so each view edits its own fresh Configuracao.
        configuracao = new Configuracao();
    }

    /**
     * Stores the current configuracao.
     */
    public void store() {
        // Throws NullPointerException if setConfiguracao was passed null.
        configuracao.store();
    }

    /**
     * Gets the configuracao.
     *
     * @return the configuracao
     */
    public Configuracao getConfiguracao() {
        return configuracao;
    }

    /**
     * Sets the configuracao.
     *
     * @param configuracao the new configuracao
     */
    public void setConfiguracao(Configuracao configuracao) {
        this.configuracao = configuracao;
    }
}
