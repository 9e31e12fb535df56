/*
 * Persistence facade for Producao records, always scoped to company id 1. Saving pins the company
 * and merges the record. Deleting removes each item before the parent record. The listing and
 * counting queries filter on company 1 and can take an extra JPQL fragment from the caller.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.Empresa;
import com.rallato.model.Producao;
import com.rallato.model.ProducaoItem;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.Query;

@Stateless
public class ProducaoEJB extends FacadeEJB<Producao> implements Serializable {

    @EJB
    EmpresaEJB eEJB;

    public ProducaoEJB() {
        super(Producao.class);
    }

    public void salvar(Producao producao) {
        // A empresa gravada é sempre a de id 1
        producao.setIdEmpresa(new Empresa(1));
        // merge inserts a new record or updates an existing one by copying its state into a
        // managed instance; the object passed in stays unmanaged.
        getEm().merge(producao);
    }

    /**
     * Each item is first re-fetched as a managed reference by its id, so detached objects from the
     * view layer can be passed in; items go before the parent so no item row is left pointing at a
     * deleted production.
     */
    public void excluir(Producao producao) {
        for (ProducaoItem item : producao.getProducaoItemList()) {
            item = getEm().getReference(ProducaoItem.class, item.getIdProducaoItem());
            getEm().remove(item);
        }
        producao = getEm().getReference(Producao.class, producao.getIdProducao());
        getEm().remove(producao);
    }

    public void excluir(ProducaoItem item) {
        item = getEm().getReference(ProducaoItem.class, item.getIdProducaoItem());
        getEm().remove(item);
    }

    public List<Producao> listarProducoes() {
        Query query = getEm().createQuery("Select p From Producao p where p.idEmpresa.idEmpresa = :ide");
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Producao> listarProducoes(String clausula) {
        // The clause is appended verbatim after the company filter, so it must begin with a
        // connective such as "and" or with "order by"; an empty string behaves like the
        // no-argument overload.
        Query query = getEm().createQuery("Select p From Producao p where p.idEmpresa.idEmpresa = :ide " + clausula);
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    @Override
    public Number contarRegistro(String clausula) {
        // Evicts every entity from the shared second-level cache before counting.
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select COUNT(p.idProducao) From Producao p where p.idEmpresa.idEmpresa = :ide " + clausula);
        query.setParameter("ide", 1);
        return (Number) query.getSingleResult();
    }

}
