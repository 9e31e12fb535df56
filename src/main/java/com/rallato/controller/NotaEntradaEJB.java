/*
 * Stateless bean for incoming invoices (NotaEntrada) and their items. It lists invoices by entry
 * date with an optional number filter, fetches one by access key, reads one item's ICMS value
 * through native SQL, and lists the items of an invoice. The entity manager comes from the
 * inherited FacadeEJB.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.Empresa;
import com.rallato.model.NotaEntrada;
import com.rallato.model.NotaEntradaItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.Query;

@Stateless
public class NotaEntradaEJB extends FacadeEJB<NotaEntrada>{
    
    @EJB
    ProdutoEJB pEJB;
    @EJB EmpresaEJB eEJB;
    @EJB EstoqueEJB estEJB;
    @EJB NotaEntradaItemEJB neiEJB;
    
    public NotaEntradaEJB() {
        super(NotaEntrada.class);
    }
    
    /**
     * Returns only invoices that have a modelo, with dtEntrada between ini and fim inclusive. A
     * null numero leaves the number condition out, so the parameter is bound only when the
     * condition is in the text.
     */
    public List<NotaEntrada> listaNotasByPeriodo(Date ini,Date fim,String numero){
        String num = "";
        if(numero != null){
            num = " and n.numero = :numero";
        }
        
        // Loads the first Empresa only to print it; if there is no company at all, this throws
        // NoResultException.
        Empresa e = (Empresa) getEm().createQuery("Select e From Empresa e ").setMaxResults(1).getSingleResult();
        System.out.println(e);

        Query query = getEm().createQuery("select n FROM NotaEntrada n "
                +"WHERE n.modelo is not null AND n.dtEntrada BETWEEN :dataIni AND :dataFim  "+num);
        query.setParameter("dataIni", ini);
        query.setParameter("dataFim", fim);
        if(numero != null){
            query.setParameter("numero", numero);
        }
       
        return query.getResultList();
    }
    /**
     * getSingleResult throws NoResultException when no invoice has the key and
     * NonUniqueResultException when several do.
     */
    public NotaEntrada getNotaByChave(String chave){
        Query query = getEm().createQuery("select n FROM NotaEntrada n WHERE n.chaveAcesso = :chave");
        query.setParameter("chave", chave);
        return (NotaEntrada) query.getSingleResult();
    }
    
    public BigDecimal buscarValorICMS(Integer idNotaEntradaItem){
      try {
      // Every failure returns null rather than an exception: no row, a null column (toString then
      // throws), or a value that is not numeric.
      return new BigDecimal(getEm().createNativeQuery("select valor_icms from nota_entrada_item where id_nota_entrada_item = "+idNotaEntradaItem).getSingleResult().toString());
      }catch(Exception e){
          return null;
      }
    }
    

	/**
	 * Returns the items of one invoice with the id bound as a parameter; listarItens returns the
	 * same rows by concatenating the id into the text.
	 */
	public List<NotaEntradaItem> listaItens(Integer idNotaEntrada) {
		Query query = getEm().createQuery("select n from NotaEntradaItem n where n.idNotaEntrada.idNotaEntrada = :id");
		query.setParameter("id", idNotaEntrada);
		return query.getResultList();
	}
	
	public List<NotaEntradaItem> listarItens(Integer idNotaEntrada)
    {
        return getEm().createQuery("Select n from NotaEntradaItem  n where n.idNotaEntrada.idNotaEntrada = "+idNotaEntrada).getResultList();
    }
}
