/*
 * Stateless bean that saves, deletes and queries AlteracoesCadastros records through the entity
 * manager inherited from FacadeEJB. Saves use merge. Deletes first load a reference by id and then
 * remove it. The list and count queries are built from a fixed JPQL prefix plus an optional
 * caller-supplied tail, and the count clears the shared cache before it reads.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.AlteracoesCadastros;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.Query;

@Stateless
public class AlteracaoCadastroEJB extends FacadeEJB<AlteracoesCadastros> implements Serializable{
    
    @EJB
    EmpresaEJB eEJB;
    
    public AlteracaoCadastroEJB() {
        // Hands the entity class to the generic facade so its inherited operations target
        // AlteracoesCadastros.
        super(AlteracoesCadastros.class);
    }
    
    public void salvar(AlteracoesCadastros alteracao){
        getEm().merge(alteracao);
    }
    
    public void excluir(AlteracoesCadastros alteracao){
        
        // getReference returns a managed proxy for the id, so even a detached instance from the
        // caller can be passed to remove, which only accepts managed entities.
        alteracao = getEm().getReference(AlteracoesCadastros.class,alteracao.getIdAlteracaoCadastros());
        getEm().remove(alteracao);
    }
    
    public List<AlteracoesCadastros> listarByPeriodo(Date dtIni, Date dtFim) {
        Query query = getEm().createQuery("SELECT a FROM AlteracoesCadastros a where "
                + "a.dtAlteracao BETWEEN :dtIni AND :dtFim");
        query.setParameter("dtIni", dtIni).setParameter("dtFim", dtFim);
        return query.getResultList();
    }
    
    public List<AlteracoesCadastros> listarProducoes(){
        Query query = getEm().createQuery("Select p From AlteracoesCadastros p ");
        return query.getResultList();
    }
    
    public List<AlteracoesCadastros> listarProducoes(String clausula){
        // clausula is appended right after the alias p, so it must carry its own keyword, such as
        // WHERE or ORDER BY, and refer to the alias p.
        Query query = getEm().createQuery("Select p From AlteracoesCadastros p  "+clausula);
        return query.getResultList();
    }
    
    @Override
    public Number contarRegistro(String clausula){
        // Evicts every cached entity of every type, not only this one, so the count reads current
        // rows.
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select COUNT(p.idAlteracoesCadastros) From AlteracoesCadastros p  "+clausula);
        return (Number) query.getSingleResult();
    }
}
