/*
 * Stateless bean for outgoing invoices (NotaSaida). It lists invoices newest first or by emission
 * period, deletes an invoice together with its items, deletes single items, saves
 * NotasInutilizadas records, and lists or counts an invoice's items.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.NotaSaida;
import com.rallato.model.NotaSaidaItem;
import com.rallato.model.NotasInutilizadas;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.Query;

@Stateless
public class NotaSaidaEJB extends FacadeEJB<NotaSaida>{
    
    public NotaSaidaEJB() {
        super(NotaSaida.class);
    }
    
    public List<NotaSaida> listarTodos(){
        
        Query query = getEm().createQuery("Select n From NotaSaida n ORDER BY n.idNotaSaida DESC");
        return query.getResultList();
        
    }
    /**
     * Keeps invoices emitted between ini and fim inclusive that have a positive total and a
     * situacao containing neither Digita nor Rejeicao. Results are grouped by numero, serie and
     * modelo and ordered by numero. The optional numero condition is spliced in the middle, and
     * its trailing space keeps the following and separate.
     */
    public List<NotaSaida> listaNotasByPeriodo(Date ini,Date fim,String numero){
        String num = "";
        if(numero != null){
            num = " and n.numero = :numero ";
        }
        
         System.out.println("NUM NOTA "+num);
       
        Query query = getEm().createQuery("Select n from NotaSaida n WHERE n.dtEmissao >= :dataIni and  "
                + "n.dtEmissao <=:dataFim and  n.valorTotalNota > 0 "+num+"and n.situacao not like '%Digita%' and "
                + "n.situacao not like '%Rejeicao%'"
                + "group by n.numero, n.serie, n.modelo order by n.numero", NotaSaida.class);
        query.setParameter("dataIni", ini);
        query.setParameter("dataFim", fim);
        if(numero != null){
            query.setParameter("numero", numero);
        }
        
        return query.getResultList();
    }
    
    public void excluirNota(NotaSaida ns){
        
        // Removes each item through a reference by id before the invoice, so no item is left
        // pointing to an invoice that has already been removed.
        for (NotaSaidaItem nsi : ns.getNotaSaidaItemList()) {
            nsi = getEm().getReference(NotaSaidaItem.class, nsi.getIdNotaSaidaItem());
            getEm().remove(nsi);
        }
        
        // The invoice is removed last, again through a reference so that a detached argument
        // works.
        ns = getEm().getReference(NotaSaida.class, ns.getIdNotaSaida());
        getEm().remove(ns);
    }
    
    public void excluirNotaItem(NotaSaidaItem nsi){
        nsi = getEm().getReference(NotaSaidaItem.class, nsi.getIdNotaSaidaItem());
        getEm().remove(nsi);
    }
    
    public void salvarInutilizadas(NotasInutilizadas ni){
        getEm().merge(ni);
    }
    
    public List<NotaSaidaItem> listarItens(Integer idNotaSaida) {
        return
                getEm().createQuery("Select n From NotaSaidaItem n where n.idNotaSaida.idNotaSaida = :id").setParameter("id", idNotaSaida).getResultList();
    }
    
    /**
     * JPQL COUNT yields a Long, which is returned unchanged.
     */
    public Long contasItens(NotaSaida ns){
        return (Long) getEm().createQuery("Select count(n) from NotaSaidaItem n where n.idNotaSaida.idNotaSaida = "+ns.getIdNotaSaida()).getSingleResult();
    }
    
}
