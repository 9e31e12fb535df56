package com.rallato.conexao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Base dos EJBs: o EntityManager do contêiner, na unidade de persistência da aplicação.
 */
public abstract class Conexao {

    @PersistenceContext
    private EntityManager em;

    public EntityManager getEm() {
        return em;
    }
}
