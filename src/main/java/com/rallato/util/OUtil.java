package com.rallato.util;

import com.rallato.model.Usuario;

import javax.faces.context.FacesContext;

public class OUtil {

    /**
     * O usuário guardado na sessão web, ou null fora de uma requisição JSF.
     */
    public static Usuario usuarioLogado() {
        FacesContext fc = FacesContext.getCurrentInstance();
        return fc == null ? null : (Usuario) fc.getExternalContext().getSessionMap().get("usuarioLogado");
    }
}
