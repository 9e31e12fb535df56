/*
 * Base for the EJB of a single entity, sharing Conexao's container EntityManager. The class given
 * to the constructor supplies the JPQL entity name as its simple name with alias p, so the
 * entity's JPQL name must equal its class name. clausula is appended verbatim after the alias, so
 * it must be empty or valid JPQL such as a where clause.
 */
package com.rallato.conexao;

import java.util.List;

/**
 * Base dos EJBs de uma entidade: gravação e listagem paginada.
 */
public abstract class FacadeEJB<T> extends Conexao {

    private final Class<T> classe;

    public FacadeEJB(Class<T> classe) {
        this.classe = classe;
    }

    public T Atualizar(T entidade) {
        return getEm().merge(entidade);
    }

    public Number contarRegistro(String clausula) {
        return (Number) getEm().createQuery("Select COUNT(p) From " + classe.getSimpleName() + " p " + clausula)
                .getSingleResult();
    }

    /**
     * setFirstResult is zero-based, so (20, 10, "") returns the 21st to 30th rows.
     */
    public List<T> listarLazyModeWhere(int primeiro, int qtd, String clausula) {
        return getEm().createQuery("Select p From " + classe.getSimpleName() + " p " + clausula, classe)
                .setFirstResult(primeiro).setMaxResults(qtd).getResultList();
    }
}
