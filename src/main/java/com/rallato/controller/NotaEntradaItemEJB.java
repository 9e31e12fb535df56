/*
 * Stateless EJB for NotaEntradaItem that adds nothing to FacadeEJB beyond binding the entity
 * class.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.NotaEntradaItem;

import javax.ejb.Stateless;

@Stateless
public class NotaEntradaItemEJB extends FacadeEJB<NotaEntradaItem> {

    public NotaEntradaItemEJB() {
        super(NotaEntradaItem.class);
    }
}
