/*
 * Stateless bean for Bens records. salvar and persist force company 1 before writing, while
 * atualizar merges the object as given. The queries list records by a dtBaixa range, list every
 * record of company 1, or reload one record by id.
 */
package com.rallato.controller;

import com.rallato.conexao.Conexao;
import com.rallato.model.Bens;
import com.rallato.model.Empresa;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.Query;

@Stateless
public class PatrimonioEJB extends Conexao{
    
    @EJB EmpresaEJB eEJB;
    
    public void salvar(Bens c){
        c.setIdEmpresa(new Empresa(1));
        getEm().merge(c);
    }
    /**
     * Unlike salvar, persist needs a new entity and flushes at once, so insert errors surface in
     * this call.
     */
    public void persist(Bens p) {
        p.setIdEmpresa(new Empresa(1));
        getEm().persist(p);
        getEm().flush();
        
    }
    
     /**
      * Keeps whatever company the object already has, unlike salvar and persist.
      */
     public void atualizar(Bens b){
        getEm().merge(b);
    }
    
    
     public List<Bens> listaBensByPeriodo(Date dtIni, Date dtFim){
        Query query = getEm().createQuery("SELECT a FROM Bens a where a.dtBaixa BETWEEN :dtIni AND :dtFim");
        query.setParameter("dtIni", dtIni).setParameter("dtFim", dtFim);
        return query.getResultList();
    }
    public List<Bens> listarTodas(){
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select c From Bens c WHERE c.idEmpresa = :ide");
        // The association is compared with a new Empresa(1), which the provider matches by its id.
        query.setParameter("ide", new Empresa(1));
        return query.getResultList();
    }
    public Bens reload(Integer id){
        Query query = getEm().createQuery("Select c From Bens c WHERE c.idBem = :idb");
        query.setParameter("idb", id);
        // Throws NoResultException when no record has this id.
        return (Bens) query.getSingleResult();
    }
  }
