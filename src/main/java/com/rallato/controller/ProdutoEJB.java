/*
 * Persistence facade for Produto that runs JPQL and native queries, most of them scoped to company
 * id 1. Several single-product lookups return a new Produto instead of failing when nothing
 * matches. The existence checks turn NoResultException into false. The autocomplete variants
 * differ only in which flags (inativo, vende, utilizacao) and which company they filter on. The
 * moving-average cost update reads the latest valued stock through carregarTotalUltimoEstoque and
 * then writes the product back with Atualizar. Many methods evict the whole shared entity cache
 * before querying.
 */
package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.Empresa;
import com.rallato.model.EstoqueProduto;
import com.rallato.model.Fornecedor;
import com.rallato.model.NotaEntradaItem;
import com.rallato.model.Produto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;
import javax.persistence.Query;

@Stateless
public class ProdutoEJB extends FacadeEJB<Produto> {

    /**
     * Used only by autoCompleteProdutosMatriz, to resolve the company returned by
     * getMatrizPrincipal().
     */
    @EJB
    EmpresaEJB eEJB;

    public ProdutoEJB() {
        super(Produto.class);
    }

    /**
     * Returns every product of company 1, with no filter on usage or on the inactive flag.
     */
    public List<Produto> listaByFilial() {
        Query query = getEm().createQuery("Select p From Produto p where p.idEmpresa.idEmpresa = :ide");
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Produto> listarProdutos() {
        // Drops rows whose utilizacao is 'Materia'; 'Ambos' rows are kept, and a null utilizacao
        // also fails the != comparison, so those rows are left out too.
        Query query = getEm().createQuery("Select p From Produto p where p.idEmpresa.idEmpresa = :ide and p.utilizacao != 'Materia'");
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Produto> listarAdicioanaisPizza() {
        // Only active pizza add-ons qualify: adicionalPizza = 1 and inativo = 0.
        Query query = getEm().createQuery("Select p From Produto p where p.idEmpresa.idEmpresa = :ide and p.adicionalPizza = 1 and p.inativo = 0");
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    /**
     * Resolves a supplier's own product code to our Produto through the ProdutoFornecedor link,
     * with no company filter. setMaxResults(1) keeps getSingleResult from failing when the same
     * code is linked more than once. A miss yields a new Produto() rather than null.
     */
    public Produto verificacaoProdutoFornecedor(String cod, Fornecedor fornecedor) {
        Query query = getEm().createQuery("Select p.idProduto From ProdutoFornecedor p where p.codigoProdutoFornecedor = :cod and p.idFornecedor = :forn");
        query.setParameter("cod", cod);
        query.setParameter("forn", fornecedor);
        query.setMaxResults(1);
        try {
            return (Produto) query.getSingleResult();
        } catch (NoResultException e) {
            return new Produto();
        }
    }

    /**
     * This lookup sets no result limit, so two company-1 products that share a barcode make
     * getSingleResult throw NonUniqueResultException, which is not caught here; a miss returns a
     * new Produto().
     */
    public Produto verificacaoProdutoPorCodBarras(String cod) {
        Query query = getEm().createQuery("SELECT p From Produto p where p.idEmpresa.idEmpresa = :ide and p.codBarra = :cod");
        query.setParameter("cod", cod);
        query.setParameter("ide", 1);
        try {
            return (Produto) query.getSingleResult();
        } catch (NoResultException e) {
            return new Produto();
        }
    }
    
    /**
     * Same pattern as the barcode lookup, matching referencia exactly within company 1.
     */
    public Produto produtoPorReferencia(String ref){
        Query query = getEm().createQuery("SELECT p From Produto p where p.idEmpresa.idEmpresa = :ide and p.referencia = :cod");
        query.setParameter("cod", ref);
        query.setParameter("ide", 1);
        try {
            return (Produto) query.getSingleResult();
        } catch (NoResultException e) {
            return new Produto();
        }
    }
     /**
      * Matches the whole description exactly, not as a substring.
      */
     public Produto produtoPorDescricao(String descricao){
        Query query = getEm().createQuery("SELECT p From Produto p where p.idEmpresa.idEmpresa = :ide and p.descricao = :cod");
        query.setParameter("cod", descricao);
        query.setParameter("ide", 1);
        try {
            return (Produto) query.getSingleResult();
        } catch (NoResultException e) {
            return new Produto();
        }
    }

    /**
     * Native SQL takes the largest numeric value among the company-1 references of at most four
     * characters and returns it plus one. For example, references '7', '12' and '0150' give 150,
     * so the result is 151. Longer references are ignored.
     */
    public Number gerarCodigoLivre(String tipo) {
        Query query = getEm().createNativeQuery("select max(CAST(p.referencia as int)) from Produto p where LENGTH(p.referencia) <= 4 and p.id_empresa = 1");
        Long n = (Long) query.getSingleResult();
        System.out.println("LONG " + n);
        // When no reference qualifies, MAX yields null and n.intValue() throws
        // NullPointerException, which the catch turns into code 1.
        try {
            Integer codi = 1 + n.intValue();
            System.out.println("CODI " + codi);
            return codi;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Keeps this product's entry-note items whose note carries the latest entry date among all
     * notes containing the product, sorted ascending by note, and takes the first. If the product
     * has no entry note, NoResultException reaches the caller.
     */
    public NotaEntradaItem carregarUltimaNota(Produto produto) {
        Query query = getEm().createQuery("Select n From NotaEntradaItem n where n.idNotaEntrada.dtEntrada = (SELECT MAX(s.idNotaEntrada.dtEntrada) From NotaEntradaItem s where s.idProduto.idProduto = :idp) and n.idProduto.idProduto = :idp ORDER BY n.idNotaEntrada ASC");
        query.setParameter("idp", produto.getIdProduto());
        query.setMaxResults(1);
        return (NotaEntradaItem) query.getSingleResult();
    }

    /**
     * Picks the EstoqueProduto row with the highest id for this product in company 1 and values it
     * as quantity times average cost; for example, estoque 10 and custoMedio 2.5000 give 25.0000.
     */
    public BigDecimal carregarTotalUltimoEstoque(Produto produto) {
        try {
            Query query = getEm().createQuery("Select ep From EstoqueProduto ep "
                    + "where ep.idEstoqueProduto = (SELECT MAX(epp.idEstoqueProduto) From EstoqueProduto epp where epp.idEstoque.idEmpresa.idEmpresa = :ide and epp.idProduto.idProduto = :idp and epp.idEstoque.idEmpresa.idEmpresa =:ide)");
            query.setParameter("ide", 1);
            query.setParameter("idp", produto.getIdProduto());
            EstoqueProduto ep = (EstoqueProduto) query.getSingleResult();
            return ep.getEstoque().multiply(ep.getCustoMedio());
        } catch (Exception e) {
            System.out.println("entrou no catch por que " + e);
            return new BigDecimal(0);
        }

    }

    /**
     * Same valuation as carregarTotalUltimoEstoque, but it only considers snapshots dated strictly
     * before data, taking the highest id among them; it returns zero when none exists.
     */
    public BigDecimal carregarSaldoInicialEstoque(Produto produto, Date data) {
        try {
            Query query = getEm().createQuery("Select ep From EstoqueProduto ep "
                    + "where ep.idEstoqueProduto = (SELECT MAX(epp.idEstoqueProduto) From EstoqueProduto epp where epp.idEstoque.idEmpresa.idEmpresa = :ide and epp.idProduto.idProduto = :idp and epp.idEstoque.idEmpresa.idEmpresa =:ide and epp.idEstoque.dtEstoque < :dt)");
            query.setParameter("ide", 1);
            query.setParameter("idp", produto.getIdProduto());
            query.setParameter("dt", data);
            EstoqueProduto ep = (EstoqueProduto) query.getSingleResult();
            return ep.getEstoque().multiply(ep.getCustoMedio());
        } catch (Exception e) {
            System.out.println("entrou no catch por que " + e);
            return new BigDecimal(0);
        }

    }

    public void atualizarCustoMedio(NotaEntradaItem nei, Produto p, BigDecimal cet, String movimento) {
        try {
            // Starting case, used when there is no cost yet or the last valued stock is zero: the
            // cost becomes the unit price of the note item, e.g. valor total 100 over quantity 8
            // gives 12.5000.
            if (p.getCustoMedio() == null || carregarTotalUltimoEstoque(p).doubleValue() == 0) {
                System.out.println("entrou 1");
                // 4 casas decimais, arredondamento ROUND_HALF_UP
                p.setCustoMedio(nei.getValorTotal().divide(nei.getQuantidade(), 4, BigDecimal.ROUND_HALF_UP));

            } else {
                System.out.println("entrou 2");
                BigDecimal saldo = new BigDecimal(0);
                System.out.println("totalultimo: " + carregarTotalUltimoEstoque(p));
                System.out.println("cet: " + cet);
                // For an entry ("E"), the entry value cet is added to the last valued stock; any
                // other movement keeps that value unchanged. The sum is then divided by the
                // product's current estoque, e.g. 200 plus cet 100 over estoque 30 gives 10.0000.
                // carregarTotalUltimoEstoque runs a fresh query on each of these calls.
                if (movimento.equals("E")) {
                    saldo = carregarTotalUltimoEstoque(p).add(cet);
                } else {
                    saldo = carregarTotalUltimoEstoque(p);
                }
                System.out.println("saldo: " + saldo);
                System.out.println("estoqueP: " + p.getEstoque());

                p.setCustoMedio(saldo.divide(p.getEstoque(), 4, BigDecimal.ROUND_HALF_UP));
            }
            // Atualizar runs only when both branches succeed.
            this.Atualizar(p);
        } catch (Exception e) {
            System.out.println("ERRO AO TENTAR ATUALIZAR CUSTO MÉDIO");
        }

    }

    /**
     * True when some other product of company 1 (any id except idProduto) has exactly this
     * description. More than one match makes getSingleResult throw NonUniqueResultException, which
     * is not caught.
     */
    public boolean verificarExistenciaDeDescricao(String descricao, Integer idProduto) {
        Query query = getEm().createQuery("Select p From Produto p where p.descricao = :ref and p.idEmpresa.idEmpresa = :ide and p.idProduto != :idp");
        query.setParameter("ref", descricao);
        query.setParameter("ide", 1);
        query.setParameter("idp", idProduto);
        try {
            query.getSingleResult();
            return true;
        } catch (NoResultException e) {
            return false;
        }
    }

    public boolean verificarExistenciaDeDescricao(Produto produto) {
        // A new product needs its own branch: comparing idProduto with a null parameter matches no
        // row, so the second query would always report false.
        if (produto.getIdProduto() == null) {
            Query query = getEm().createQuery("Select p From Produto p where p.descricao = :ref and p.idEmpresa.idEmpresa = :ide  ");
            query.setParameter("ref", produto.getDescricao());
            query.setParameter("ide", 1);
            try {
                query.getSingleResult();
                return true;
            } catch (NoResultException e) {
                return false;
            }
        } else {
            Query query = getEm().createQuery("Select p From Produto p where p.descricao = :ref and p.idEmpresa.idEmpresa = :ide and p.idProduto != :idp ");
            query.setParameter("ref", produto.getDescricao());
            query.setParameter("ide", 1);
            query.setParameter("idp", produto.getIdProduto());
            try {
                query.getSingleResult();
                return true;
            } catch (NoResultException e) {
                return false;
            }
        }
    }

    /**
     * The product's own row is not excluded here, so an already saved product always finds itself;
     * verificarExistenciaDeCodigo is the variant that excludes it.
     */
    public boolean verificarExistenciaReferencia(Produto p) {
        Query query = getEm().createQuery("Select p From Produto p where p.referencia = :ref and p.idEmpresa.idEmpresa = :ide");
        query.setParameter("ref", p.getReferencia());
        query.setParameter("ide", 1);
        try {
            query.getSingleResult();
            return true;
        } catch (NoResultException e) {
            return false;
        }
    }

    public boolean verificarExistenciaDeCodigo(Produto p) {
        // Same split as verificarExistenciaDeDescricao: a product without an id checks every
        // company-1 reference, and a saved one skips its own row.
        if (p.getIdProduto() == null) {
        Query query = getEm().createQuery("Select p From Produto p where p.referencia = :ref and p.idEmpresa.idEmpresa = :ide");
        query.setParameter("ref", p.getReferencia());
        query.setParameter("ide", 1);
        try {
            query.getSingleResult();
            return true;
        } catch (NoResultException e) {
            return false;
        }
        }
        else{
         Query query = getEm().createQuery("Select p From Produto p where p.referencia = :ref and p.idEmpresa.idEmpresa = :ide and p.idProduto != :pro");
        query.setParameter("ref", p.getReferencia());
        query.setParameter("ide", 1);
        query.setParameter("pro", p.getIdProduto());
        try {
            query.getSingleResult();
            return true;
        } catch (NoResultException e) {
            return false;
        }
        }
    }

    /**
     * Looks up by exact referencia within company 1 and returns a new Produto on a miss; the query
     * is the same as in produtoPorReferencia.
     */
    public Produto getCodigoPorProduto(String codigo) {
        Query query = getEm().createQuery("Select p From Produto p where p.referencia = :cod and p.idEmpresa.idEmpresa = :ide");
        query.setParameter("cod", codigo);
        query.setParameter("ide", 1);
        try {
            return (Produto) query.getSingleResult();
        } catch (NoResultException e) {
            return new Produto();
        }
    }

    public List<Produto> listarProdutosEstoqueBaixo() {
        // Lists active products whose minimum is set (above zero) and is at least the current
        // stock. For example, estoqueMin 5 with estoque 5 is listed, and with estoque 6 it is not.
        Query query = getEm().createQuery("Select p From Produto p where p.idEmpresa.idEmpresa = :ide "
                + "  and p.inativo = '0' and p.estoqueMin >= p.estoque and p.estoqueMin > 0");
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Produto> listarProdutosEvento(String evento) {
        // Active company-1 products of the given evento, sorted by description.
        Query query = getEm().createQuery("Select p From Produto p where p.idEmpresa.idEmpresa = :ide "
                + "  and p.inativo = '0' and p.evento = :evnt ORDER BY p.descricao ASC");
        query.setParameter("ide", 1);
        query.setParameter("evnt", evento);
        return query.getResultList();
    }

    public List<Produto> autoComplete(String par) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // The term matches reference or barcode exactly, or anywhere in the description through
        // the surrounding % wildcards, and rows with utilizacao 'Ativo' are excluded. The sort is
        // textual and descending, so '9' comes before '10'.
        Query query = getEm().createQuery("Select p from Produto p where p.inativo = 0 and p.idEmpresa.idEmpresa =:ide and p.utilizacao != 'Ativo' and "
                + "(p.referencia = :ref or p.codBarra = :bar or p.descricao like :desc) ORDER BY p.referencia DESC");
        query.setParameter("desc", "%" + par + "%");
        query.setParameter("ref", par);
        query.setParameter("bar", par);
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Produto> autoCompleteVende(String par) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // Same search without barcode matching, and only products with vende = 1.
        Query query = getEm().createQuery("Select p from Produto p where p.inativo = 0 and p.idEmpresa.idEmpresa =:ide and p.utilizacao != 'Ativo' and "
                + "(p.referencia = :ref  or p.descricao like :desc) and p.vende = 1 ORDER BY p.referencia desc");
        query.setParameter("desc", "%" + par + "%");
        query.setParameter("ref", par);
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Produto> autoCompleteVendeSemPreco(String par) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // Has no company filter, so products of every company qualify.
        Query query = getEm().createQuery("Select p from Produto p where p.inativo = 0  and p.utilizacao != 'Ativo' and "
                + "(p.referencia = :ref  or p.descricao like :desc) and p.vende = 1 ORDER BY p.referencia desc");
        query.setParameter("desc", "%" + par + "%");
        query.setParameter("ref", par);
        return query.getResultList();
    }

    public List<Produto> autoCompleteProdutosMatriz(String par) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // Scoped to the company returned by getMatrizPrincipal() instead of id 1, with no filter
        // on utilizacao or vende.
        Query query = getEm().createQuery("Select p from Produto p where p.idEmpresa.idEmpresa =:ide and p.inativo = 0 and  "
                + "(p.referencia = :ref or p.codBarra = :bar or p.descricao like :desc) ORDER BY p.referencia desc");
        query.setParameter("desc", "%" + par + "%");
        query.setParameter("ref", par);
        query.setParameter("ide", eEJB.getMatrizPrincipal().getIdEmpresa());
        query.setParameter("bar", par);
        return query.getResultList();
    }

    public List<Produto> autoCompleteProdutosVenda(String par) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // Active, sellable products of company 1 of any utilizacao, matched by reference, barcode
        // or description.
        Query query = getEm().createQuery("Select p from Produto p where p.inativo = 0 and p.idEmpresa.idEmpresa =:ide and p.vende = 1  "
                + " and (p.referencia = :ref or p.codBarra = :bar or p.descricao like :desc) ORDER BY p.referencia desc");
        query.setParameter("desc", "%" + par + "%");
        query.setParameter("ref", par);
        query.setParameter("bar", par);
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Produto> autoCompleteProdutos(String par) {
        // Excludes 'Materia' products and sorts by reference ascending.
        Query query = getEm().createQuery("Select p from Produto p where p.inativo = 0 and p.idEmpresa.idEmpresa =:ide  and p.utilizacao != 'Materia' and "
                + "(p.referencia = :ref or p.codBarra = :bar or p.descricao like :desc) ORDER BY p.referencia");
        query.setParameter("desc", "%" + par + "%");
        query.setParameter("ref", par);
        query.setParameter("bar", par);
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public List<Produto> autoCompleteMaterias(String par) {
        // Here the reference is matched as a prefix (par%), so '12' finds '12', '120' and '1234';
        // the description is still matched anywhere and the barcode exactly.
        Query query = getEm().createQuery("Select p from Produto p where p.inativo = 0 and p.idEmpresa.idEmpresa =:ide and p.utilizacao in ('Materia','Ambos') "
                + "and (p.descricao like :desc or p.codBarra = :bar or p.referencia like :ref) ORDER BY  p.referencia");
        query.setParameter("desc", "%" + par + "%");
        query.setParameter("ref", par + "%");
        query.setParameter("bar", par);
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    /**
     * Primary-key lookup through a query after the cache is evicted, with no company filter; a
     * missing id throws NoResultException.
     */
    public Produto pesquisarProdutoPorID(Integer id) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        Query query = getEm().createQuery("Select p From Produto p where p.idProduto = :id");
        query.setParameter("id", id);
        return (Produto) query.getSingleResult();
    }

    public List<Produto> pesquisarProduto(String clausula) {
        // The clause is appended after the company filter, as in contarRegistro, so both must
        // receive the same fragment for the page count to match the list.
        Query query = getEm().createQuery("Select p From Produto p WHERE p.idEmpresa.idEmpresa = :ide " + clausula);
        query.setParameter("ide", 1);
        return query.getResultList();
    }

    public Produto pesquisarProdutoPorRef(String ref) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // No company filter; only active, sellable products whose evento is 'Normal' or 'Ficha
        // Técnica' qualify.
        Query query = getEm().createQuery("Select p From Produto p where p.referencia = :id  and p.vende = 1 and p.inativo = 0 and p.evento in ('Normal','Ficha Técnica')");
        query.setParameter("id", ref);
        try {
            return (Produto) query.getSingleResult();
        } catch (Exception e) {
            throw new NoResultException("Não encontrou o produto!");
        }
    }

    public void Excluir(Produto p) {
        try {
            // getReference gives a managed proxy for the id, so a detached product can be removed.
            p = getEm().getReference(Produto.class, p.getIdProduto());
            getEm().remove(p);
        } catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "exception caught", e);
            // Wrapping in RuntimeException makes the container treat the failure as a system
            // exception and roll back the transaction.
            throw new RuntimeException(e);
        }

    }

    public List<Produto> pesquisarProdutoPorDescricao(String s) {
        try {
            getEm().getEntityManagerFactory().getCache().evictAll();
            // Searches the description anywhere, across all companies, and keeps only evento
            // 'Normal'; on any error it returns an empty list.
            Query query = getEm().createQuery("Select p From Produto p where p.descricao like :s and p.evento ='Normal' ");
            query.setParameter("s", "%" + s + "%");
            return query.getResultList();
        } catch (Exception e) {
            System.out.println("Não encontrou produto com o nome " + s);
            return new ArrayList<>();
        }
    }

    public List<Produto> pesquisarProdutoPorCodBarras(String s) {
        try {
            getEm().getEntityManagerFactory().getCache().evictAll();
            // Exact barcode match across all companies; more than one product can come back.
            Query query = getEm().createQuery("Select p From Produto p where p.codBarra = :codBarras ");
            query.setParameter("codBarras", s);
            return query.getResultList();
        } catch (Exception e) {
            System.out.println("Não encontrou produto com o nome " + s);
            return new ArrayList<>();
        }
    }

    @Override
    public Number contarRegistro(String clausula) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // Counts with the same company filter and appended clause as listarLazyModeWhere, so a
        // pager can use both together.
        Query query = getEm().createQuery("Select COUNT(p.idProduto) From Produto p where p.idEmpresa.idEmpresa = :ide " + clausula);
        query.setParameter("ide", 1);
        return (Number) query.getSingleResult();
    }

    @Override
    public List<Produto> listarLazyModeWhere(int primeiro, int qtd, String clausula) {
        getEm().getEntityManagerFactory().getCache().evictAll();
        // The database sorts by reference cast to integer, then setFirstResult and setMaxResults
        // cut out the page of qtd rows starting at primeiro.
        Query query = getEm().createQuery("Select p From Produto p where p.idEmpresa.idEmpresa = :ide " + clausula + " order by CAST(p.referencia AS INTEGER)");
        query.setParameter("ide", 1);
        query.setFirstResult(primeiro);
        query.setMaxResults(qtd);
        List<Produto> saida = query.getResultList();
        // Ordena pela referência em valor numérico
        Collections.sort(saida, (Produto o1, Produto o2) -> {
            // Long.parseLong throws NumberFormatException on a reference that is not purely
            // digits, so one such reference on the page fails the whole call. Textual order would
            // give '10', '100', '9'; this gives 9, 10, 100.
            Long codOne = Long.parseLong(o1.getReferencia());
            Long codTwo = Long.parseLong(o2.getReferencia());

            return codOne.compareTo(codTwo);
        });
        return saida;

    }

    /**
     * Uses the given company rather than id 1, and throws NoResultException or
     * NonUniqueResultException instead of returning an empty Produto.
     */
    public Produto listaProdutoPorReferencia(String ref, Empresa e) {
        Query query = getEm().createQuery("Select p From Produto p where p.referencia = :ref and p.idEmpresa.idEmpresa = :ide");
        query.setParameter("ref", ref);
        query.setParameter("ide", e.getIdEmpresa());
        return (Produto) query.getSingleResult();
    }

    public List<String> tamanhosDePizza() {
        // GROUP BY yields each pizza size once, taken from active 'Pizza' products of all
        // companies.
        Query query = getEm().createQuery("Select p.tamanhoPizza from Produto p where  p.inativo = 0 and p.evento = 'Pizza' GROUP BY p.tamanhoPizza");
        return query.getResultList();
    }

    public List<Produto> listarPizzasPorTamanho(String tamanho) {
        // Active pizzas of one size, with no company filter, ordered by number of flavors.
        Query query = getEm().createQuery("Select p from Produto p where p.inativo = 0  and p.tamanhoPizza = :tam and p.evento = 'Pizza' order by p.numeroSabores");
        query.setParameter("tam", tamanho);
        return query.getResultList();
    }

    /**
     * Counts active products of every company.
     */
    public Integer produtosAtivos() {
        Query query = getEm().createQuery("Select count(p.idProduto) from Produto p where p.inativo = 0 ");
        Number n = 0;
        try {
            // If the query throws, n keeps its initial 0, so the method returns 0 rather than
            // failing.
            n = (Number) query.getSingleResult();
        } catch (Exception e) {
        }
        return n.intValue();
    }

    public List<String> listarProdutosComAjuste() {
        // Returns references of products of every company whose ajusteCreditoPresumido is above
        // zero.
        Query q = getEm().createQuery("select p.referencia from Produto p where p.ajusteCreditoPresumido > 0.00");
        return q.getResultList();
    }
}
