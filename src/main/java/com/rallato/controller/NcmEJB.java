/*
 * Stateless bean over Ncm codes that lists every code and looks one up by codigo. When a code is
 * not found, the lookup creates and stores a new Ncm, so it never returns null. Both reads evict
 * the shared cache first.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.Ncm;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;
import javax.persistence.Query;

@Stateless
public class NcmEJB extends FacadeEJB<Ncm>{
    
    @EJB EmpresaEJB eEJB;
    
    public NcmEJB() {
        super(Ncm.class);
    }
    
    public List<Ncm> listarNcm(){
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select n From Ncm n");
        return query.getResultList();
    }
    
    public Ncm pesquisarNCMPorCodigo(String ncm){
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select n From Ncm n where n.codigo = :cod");
        query.setParameter("cod",ncm);
        try{
            return (Ncm) query.getSingleResult();
        }
        catch(NoResultException e){
            // For an unknown code, the new record uses the code as its own description. flush
            // sends the insert immediately, so any database error surfaces in this call.
            Ncm ncmm = new Ncm();
            ncmm.setCodigo(ncm);
            ncmm.setDescricao(ncm);
            getEm().persist(ncmm);
            getEm().flush();
            return ncmm;
        }
    }
}
