/*
 * Stateless bean over Pedido that lists PedidoRecebimento rows, either for one order id or for the
 * orders referenced by a list of NotaSaida invoices.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.NotaSaida;
import com.rallato.model.Pedido;
import com.rallato.model.PedidoRecebimento;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.Stateless;
import javax.persistence.Query;

@Stateless
public class PedidoEJB extends FacadeEJB<Pedido> {
     
    public PedidoEJB() { 
        super(Pedido.class);
    }
    
    public List<PedidoRecebimento> listaRecebimentosByPedido(Integer idPedido){
        Query q = getEm().createQuery("Select pr From PedidoRecebimento pr where pr.idPedido.idPedido = :idPedido");
        
        q.setParameter("idPedido", idPedido);
        
        return q.getResultList();
    }
    
    /**
     * Collects each invoice's numPedido and returns the receipts of those orders that have both an
     * administradora and its tipo set. An empty input list returns a new empty list without
     * querying, because an IN with no values is not valid.
     */
    public List<PedidoRecebimento> listarRecebimentosDasNFCe(List<NotaSaida> nfces){
       if(nfces.size() > 0){
           List<String> idPedidos = nfces.stream().map((n)-> n.getNumPedido()).collect(Collectors.toList());

           Query query = getEm().createQuery("Select pr From PedidoRecebimento pr where pr.idPedido.idPedido "
                       + "IN :pedidos AND pr.idAdministradora IS NOT NULL AND pr.idAdministradoraTipo IS NOT null");
            query.setParameter("pedidos", idPedidos);
            
            return query.getResultList();  
       }  
       
       return new ArrayList<>();         
    }
   
}
