/*
 * Stateless bean for stock documents: it saves Estoque headers with their EstoqueProduto lines,
 * turns counted inventory quantities into entry or exit movements, zeroes product stock in bulk,
 * and lists or counts documents by their exact tipo text. Most queries and saves are tied to
 * company id 1, either bound as :ide or set as a new Empresa(1) on the object. Several methods
 * append a caller-built JPQL tail (clausula) after a fixed WHERE, so that tail must begin with
 * AND, ORDER BY or similar. Paged listers and counts evict the shared cache first, and document
 * numbers come from the current maximum id plus one.
 */
package com.rallato.controller;

import com.rallato.conexao.Conexao;
import com.rallato.model.Empresa;
import com.rallato.model.Estoque;
import com.rallato.model.EstoqueProduto;
import com.rallato.model.Produto;
import com.rallato.util.OUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

@Stateless
public class EstoqueEJB extends Conexao {
    
    @EJB
    EmpresaEJB empEJB;
    @EJB
    ProdutoEJB pEJB;
    
    /**
     * Lists active products (inativo = 0). With a null clausula only order is appended; otherwise
     * clausula and then order follow the fixed filter, so both must be valid JPQL tails, such as
     * an AND condition and an ORDER BY.
     */
    public List<Produto> pesquisarProdutos(String clausula, String order){
        System.out.println("clausula " + clausula);
        if(clausula == null){
            Query query = getEm().createQuery("Select p From Produto p "
                    + "where  p.inativo = 0 "+order);
            return query.getResultList();
        }
        Query query = getEm().createQuery("Select p From Produto p where  p.inativo = 0 "+clausula+" "+order);
        return query.getResultList();
    }

    

    public Estoque salvar(Estoque estoque) {
        // Forces company 1 before the merge and overwrites any company the caller set.
        estoque.setIdEmpresa(new Empresa(1));
        if (estoque.getEstoqueProdutoList() != null && !estoque.getEstoqueProdutoList().isEmpty()) {
            // Stamps every line with the logged-in user; the null and empty checks let a document
            // without lines be saved unchanged.
            estoque.getEstoqueProdutoList().forEach((est) -> {
                est.setIdUsuario(OUtil.usuarioLogado());
            });
        }
        
        
        // merge returns a managed copy that carries any generated ids, so callers must use the
        // returned object rather than their argument.
        estoque = getEm().merge(estoque);
        return estoque;
    }
    
    /**
     * Merges the header, then merges each line of the given list on its own; the managed copies
     * are not returned to the caller.
     */
    public void salvarContagem(Estoque estoque) {
        estoque.setIdEmpresa(new Empresa(1));
        getEm().merge(estoque);
        // Requires a non-null line list, because the loop reads it directly.
        for (EstoqueProduto object : estoque.getEstoqueProdutoList()) {
            System.out.println(object.getIdProduto().getDescricao() +"\n");
            System.out.println(object.getQuantidade() +"\n");
            getEm().merge(object);
        }
        
    }
    
    /**
     * Reads the stored estoque value of one product by id. A product without an id gets zero
     * without the query running.
     */
    public BigDecimal estoqueDoProdutoTotal(Produto p){
        Query query = getEm().createQuery("Select p.estoque From Produto p "
                + "where p.idProduto = :idp");
        
        try {
            if(p.getIdProduto() != null){
                query.setParameter("idp", p.getIdProduto());
                return ((BigDecimal) query.getSingleResult());
            }else{
                query.setParameter("idp", p.getIdProduto());
                return new BigDecimal(BigInteger.ZERO);
            } 
        } catch(NullPointerException e){
            // Reached when p itself is null, because p.getIdProduto() then throws before any query
            // runs.
            return new BigDecimal(BigInteger.ZERO);
        }
    }
    
    //Salva os ajustes de inventário
    public Estoque salvarInventario(Estoque estoque) {
        
        //O sistema decide se o lançamento é de Entrada ou Saída
        //Lógica: Se a quantidade for maior que o estoque então é entrada
        //        Se a quantidade for menor que o estoque então é saida 
        for (EstoqueProduto ep : estoque.getEstoqueProdutoList()) {
            
            //ENTRADA
            if (ep.getQuantidade().doubleValue() > ep.getIdProduto().getEstoque().doubleValue()) {
                //O tipo é alterado para entrada
                ep.setTipoMovimento("E");

                //A quantidade é atualizada
                ep.setQuantidade(ep.getQuantidade().subtract(ep.getIdProduto().getEstoque()));

            } //SAIDA
            else {
                //O tipo é alterado para saída
                ep.setTipoMovimento("S");

                //A quantidade é atualizada 
                ep.setQuantidade((ep.getIdProduto().getEstoque().subtract(ep.getQuantidade())));

            }
            
            // Example: stock 10 and counted 14 gives entry E of 4; counted 7 gives exit S of 3;
            // counted 10 falls into the else branch and gives exit S of 0. After the loop
            // quantidade holds the movement size, no longer the counted amount.
            ep.setIdUsuario(OUtil.usuarioLogado());
        }

        // This method does not change Produto.estoque itself; it only records the computed
        // movement lines.
        return getEm().merge(estoque);
    }
    
    /**
     * Zeroes stock for company 1 with two bulk updates: first the estoque and quantidade of
     * Produto, then the quantidade of ProdutoSetor. A null or empty parametro covers all products;
     * otherwise only products whose group description equals parametro exactly are changed.
     */
    public void zerarEstoque(String parametro){
        String filtroProduto = "";
        String filtroSetor = "";
        
        boolean porGrupo = parametro != null && !parametro.equals("");
        if(porGrupo){
            // The two filters reach the group by different paths because ProdutoSetor only links
            // to a group through its product.
            filtroProduto = "and p.idGrupo.descricao = :grupo";
            filtroSetor = "and p.idProduto.idGrupo.descricao = :grupo";
        }
        
        Query q = getEm().createQuery("update Produto p set p.estoque = 0, p.quantidade = 0 "
                + "where p.idEmpresa.idEmpresa = :ide " + filtroProduto);
        
        Query q2 = getEm().createQuery("update ProdutoSetor p set p.quantidade = 0 where"
                + " p.idProduto.idEmpresa.idEmpresa = :ide " + filtroSetor);
        q.setParameter("ide", 1);
        if(porGrupo){
            q.setParameter("grupo", parametro);
        }
        // Bulk updates bypass the persistence context, so Produto instances already loaded keep
        // their old values until they are reloaded.
        q.executeUpdate();
          q2.setParameter("ide", 1);
        if(porGrupo){
            q2.setParameter("grupo", parametro);
        }
        q2.executeUpdate();
    }
    
    public void excluirEstoqueProduto(EstoqueProduto ep){
        // Removes through a reference by id so that a detached line passed by the caller can be
        // deleted.
        ep = getEm().getReference(EstoqueProduto.class, ep.getIdEstoqueProduto());
        getEm().remove(ep);
    }
    
    public void excluirEstoque(Estoque e){
        e = getEm().getReference(Estoque.class, e.getIdEstoque());
        getEm().remove(e);
    }
    
    /**
     * Each of the following listers selects company 1 documents whose tipo equals one fixed text.
     */
    public List<Estoque> listarLancamentosDeInicioDeEstoque(){
        Query query = getEm().createQuery("Select e from Estoque e "
                + "where e.idEmpresa.idEmpresa = :ide AND "
                + "e.tipo = 'Inicio de Estoque'");
         query.setParameter("ide", 1);
        return query.getResultList();
    }
    
    public List<Estoque> listarAjustesDeEstoque(){
        Query query = getEm().createQuery("Select e from Estoque e "
                + "where e.idEmpresa.idEmpresa = :ide AND "
                + "e.tipo = 'Ajuste de Estoque'");
        query.setParameter("ide", 1);
        return query.getResultList();
    }
    
    public List<Estoque> listarPerdasEstoque(){
        Query query = getEm().createQuery("Select e from Estoque e "
                + "where e.idEmpresa.idEmpresa = :ide AND "
                + "e.tipo = 'Perda de Estoque'");
        query.setParameter("ide", 1);
        return query.getResultList();
    }
    
    public List<Estoque> listarInventarios(){
        Query query = getEm().createQuery("Select e from Estoque e "
                + "where e.idEmpresa.idEmpresa = :ide AND "
                + "e.tipo like 'Ajuste de Inventário'");
        query.setParameter("ide", 1);
        return query.getResultList();
    }
    
    /**
     * Loads every line of the product dated on or before data, ordered by line id, and returns the
     * last one (highest id) as the latest movement, or null when there is none.
     */
    public EstoqueProduto getEstoqueProdutoByDate(Produto produto, Date data){
        Query query = getEm().createQuery("Select e from EstoqueProduto e "
                + "where e.idEstoque.dtEstoque <= :data and e.idProduto = :produto "
                + "order by e.idEstoqueProduto");
        query.setParameter("data", data);
        query.setParameter("produto", produto);
        List<EstoqueProduto> itens = query.getResultList();
        if(itens.isEmpty()){
            return null;
        } else{
            // o último lançamento do produto até a data
            return itens.get(itens.size() - 1);
        }
        
    }
    /**
     * clausula follows the company filter directly, so it must be empty or start with AND.
     */
    public Number contarRegistro(String clausula) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select COUNT(p.idEstoque) From Estoque p "
                + "where p.idEmpresa.idEmpresa = :ide " + clausula);
        query.setParameter("ide", 1);
        return (Number) query.getSingleResult();
    }
    
    
   /**
    * Pages inventory adjustments: primeiro is the zero-based offset and qtd the page size, so 20
    * and 10 return rows 21 to 30. clausula is glued to the closing quote and therefore needs a
    * leading space.
    */
   public List<Estoque> listarLazyModeWhere(int primeiro, int qtd, String clausula) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select p From Estoque p where p.idEmpresa.idEmpresa = :ide "
                + "AND p.tipo = 'Ajuste de Inventário'" + clausula);
        query.setParameter("ide", 1);
        query.setFirstResult(primeiro);
        query.setMaxResults(qtd);
        return query.getResultList();
    }
   
  /**
   * Same paging as above, for documents of tipo Ajuste de Estoque.
   */
  public List<Estoque> listarLazyModeWhereAjuste(int primeiro, int qtd, String clausula) {
       System.out.println("clausula " + clausula);
       getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select p From Estoque p where p.idEmpresa.idEmpresa = :ide "
                + "AND p.tipo = 'Ajuste de Estoque'" + clausula);
        query.setParameter("ide", 1);
        query.setFirstResult(primeiro);
        query.setMaxResults(qtd);
        return query.getResultList();
    }
  
  /**
   * Same paging, for documents of tipo Perda de Estoque.
   */
  public List<Estoque> listarLazyModeWherePerda(int primeiro, int qtd, String clausula) {
       System.out.println("clausula " + clausula);
       getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select p From Estoque p where p.idEmpresa.idEmpresa = :ide "
                + "AND p.tipo = 'Perda de Estoque'" + clausula);
        query.setParameter("ide", 1);
        query.setFirstResult(primeiro);
        query.setMaxResults(qtd);
        return query.getResultList();
    }
   

  
   /**
    * Returns the open (status 0) initial-stock document with this id. When nothing matches it
    * returns a new empty Estoque instead of null, so callers get an object whose fields are unset.
    */
   public Estoque estoquePorID(Integer id) {
        Query query = getEm().createQuery("Select e From Estoque e where e.idEmpresa.idEmpresa = :ide and "
                + " e.idEstoque = :idestoque and e.status =0 AND e.tipo = 'Inicio de Estoque'");
        query.setParameter("ide", 1);
        query.setParameter("idestoque",id);
        
        try{
            return (Estoque) query.getSingleResult();
        } catch (NoResultException e) {
            return new Estoque();       
        }
   }
   
   //Lista lançamentos de início de estoque para efetivação
   public List<Estoque> listarEstoqueParaEfetivacao(){
       Query query = getEm().createQuery("Select e FROM Estoque e where e.idEmpresa.idEmpresa = :ide AND "
               + "e.tipo = 'Inicio de Estoque'");
       query.setParameter("ide", 1);
       return query.getResultList();
   }
   
  /**
   * Transfers are returned in ascending id order.
   */
  public List<Estoque> listarTransferencias(){
      Query query = getEm().createQuery("Select e FROM Estoque e where e.idEmpresa.idEmpresa = :ide AND "
              + "e.tipo = 'Transferência de Estoque' ORDER BY e.idEstoque");
      query.setParameter("ide",1);
      return query.getResultList();
  }
    
    /**
     * Products of company 1 with evento Normal; clausula follows with no AND of its own.
     */
    public List<Produto> pesquisarEstoqueTotalImpressao(String clausula) {
        Query query = getEm().createQuery("Select p From Produto p "
                + "WHERE p.idEmpresa.idEmpresa = :ide and p.evento = 'Normal' "+clausula);
        query.setParameter("ide", 1);
        return query.getResultList();
    }
    
    /**
     * clausula sits between the company filter and the date range, so it must start with AND.
     * TemporalType.DATE binds ini and fim as dates without a time of day.
     */
    public List<EstoqueProduto> pesquisarEstoqueProduto(String clausula,Date ini, Date fim){
        Query query  = getEm().createQuery("Select p From EstoqueProduto p "
                + "WHERE p.idProduto.idEmpresa.idEmpresa = :ide "+clausula + " and p.idEstoque.dtEstoque "
                + "BETWEEN :ini and :fim");
        query.setParameter("ide", 1);
        query.setParameter("ini", ini,TemporalType.DATE);
        query.setParameter("fim", fim,TemporalType.DATE);
        return query.getResultList();
    }
    public List<EstoqueProduto> carregarLista(Estoque e) {
        Query query = getEm().createQuery("Select e From EstoqueProduto e where e.idEstoque= :e");
        query.setParameter("e", e);
        return query.getResultList();
    }
    /**
     * max returns null on an empty table, and unboxing that null to int throws
     * NullPointerException, which becomes 1. An empty table therefore makes geraDocumentoDoID
     * return 2.
     */
    public int pegaUltimoid() {
        Query query = getEm().createQuery("Select max(e.idEstoqueProduto) From EstoqueProduto e");
        try{
            return (Integer) query.getSingleResult();
        } catch (NullPointerException e){
            return 1;
        }
    }
    public int pegaUltimoidEstoque() {
        Query query = getEm().createQuery("Select max(e.idEstoque) From Estoque e");
        try{
            return (Integer) query.getSingleResult();
        } catch (NullPointerException e){
            return 1;
        }
    }

   
   /**
    * Next document number as text: a maximum line id of 41 gives 42.
    */
   public String geraDocumentoDoID(){
        return String.valueOf(pegaUltimoid()+1);
    }
    
   public String geraDocumentoDoIdEstoque(){
       return String.valueOf(pegaUltimoidEstoque()+1);
   }
   
   /**
    * Reloads the line after evicting the cache; getSingleResult throws NoResultException if the
    * line no longer exists.
    */
   public EstoqueProduto pesquisaEstoqueProduto(EstoqueProduto ep){
       getEm().getEntityManagerFactory().getCache().evictAll();
       Query query = getEm().createQuery("Select e From EstoqueProduto e where e = :ep");
       query.setParameter("ep", ep);
       return (EstoqueProduto) query.getSingleResult();
   }
   
   /**
    * Finds the closed (status 1) inventory adjustment dated exactly data, or returns null if there
    * is none. More than one match throws NonUniqueResultException, which is not caught here.
    */
   public Estoque getEstoqueByDate(Date data){
       try{
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select e From Estoque e WHERE e.dtEstoque = :dt and "
                + "e.status = 1 and e.tipo = 'Ajuste de Inventário'");
        query.setParameter("dt", data);
        return  (Estoque) query.getSingleResult();
       } catch(NoResultException e){
           return null;
       }
   }
   
   
}
