/*
 * Tests EstoqueEJB against the test database. Each test starts from produtos, which adds company 2
 * flagged as matrix, two groups and three products: Agua (ref 1, Bebidas, stock 5), Bolo (ref 2,
 * Doces, stock 20, VENDE 0) and Cafe (ref 3, Bebidas, stock 7, inactive, evento Pizza). Entries
 * are built in memory with novo and item, or inserted in SQL by lancamentos.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rallato.model.Estoque;
import com.rallato.model.EstoqueProduto;
import com.rallato.model.Produto;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EstoqueEJBTest extends TesteBase {

    EstoqueEJB ejb;

    @BeforeEach
    void produtos() throws Exception {
        ejb = ejb(EstoqueEJB.class);
        // The products point at id_empresa 1, not at company 2 inserted here.
        sql("insert into EMPRESA (IDEMPRESA, MATRIZ) values (2, 1)",
                "insert into GRUPO (IDGRUPO, DESCRICAO) values (1, 'Bebidas'), (2, 'Doces')",
                "insert into Produto (REFERENCIA, DESCRICAO, id_empresa, IDGRUPO_IDGRUPO, INATIVO, VENDE, EVENTO, ESTOQUE,"
                + " QUANTIDADE) values ('1', 'Agua', 1, 1, 0, 1, 'Normal', 5, 5), ('2', 'Bolo', 1, 2, 0, 0, 'Normal', 20, 20),"
                + " ('3', 'Cafe', 1, 1, 1, 1, 'Pizza', 7, 7)");
    }

    /**
     * Loads the product by reference through ProdutoEJB, so items point at a stored product with
     * its id.
     */
    Produto produto(String referencia) throws Exception {
        return ejb(ProdutoEJB.class).getCodigoPorProduto(referencia);
    }

    /**
     * The back-reference is needed because the item side owns the foreign key; Estoque maps its
     * list with mappedBy.
     */
    EstoqueProduto item(Estoque e, String referencia, int quantidade) throws Exception {
        EstoqueProduto ep = new EstoqueProduto();
        ep.setIdEstoque(e);
        ep.setIdProduto(produto(referencia));
        ep.setQuantidade(new BigDecimal(quantidade));
        return ep;
    }

    /**
     * List.of is immutable, so it is copied into an ArrayList that can still be changed.
     */
    Estoque novo(int qtd1, int qtd2) throws Exception {
        Estoque e = new Estoque();
        e.setEstoqueProdutoList(new ArrayList<>(List.of(item(e, "1", qtd1), item(e, "2", qtd2))));
        return e;
    }

    /**
     * Returns type and quantity of a product's ESTOQUEPRODUTO row, e.g. 'E 3.0000'. The subquery
     * and valor each expect one row, so it suits only products with exactly one item.
     */
    static Object movimento(String referencia) throws Exception {
        return valor("select concat(TIPOMOVIMENTO, ' ', QUANTIDADE) from ESTOQUEPRODUTO where IDPRODUTO_IDPRODUTO ="
                + " (select IDPRODUTO from Produto where REFERENCIA = '" + referencia + "')");
    }

    /** Um lançamento de cada tipo na empresa 1 (mais uma perda na empresa 2); devolve o id do início de estoque. */
    static Object lancamentos() throws Exception {
        // Six headers: one of each type in company 1 and a second loss in company 2. The inventory
        // is the only one with status 1 and the only one dated 2026-01-20.
        sql("insert into ESTOQUE (TIPO, STATUS, DTESTOQUE, IDEMPRESA_IDEMPRESA) values"
                + " ('Inicio de Estoque', 0, '2026-01-05', 1), ('Ajuste de Inventário', 1, '2026-01-20', 1),"
                + " ('Ajuste de Estoque', 0, '2026-02-01', 1), ('Perda de Estoque', 0, '2026-02-01', 1),"
                + " ('Transferência de Estoque', 0, '2026-02-01', 1), ('Perda de Estoque', 0, '2026-02-01', 2)");
        // Only one row has this TIPO, so a single id comes back.
        Object inicio = valor("select IDESTOQUE from ESTOQUE where TIPO = 'Inicio de Estoque'");
        // The start entry gets Agua and Bolo with their stock as quantity (5 and 20); the
        // inventory gets one Agua item of 1.
        sql("insert into ESTOQUEPRODUTO (QUANTIDADE, IDESTOQUE_IDESTOQUE, IDPRODUTO_IDPRODUTO) select QUANTIDADE, "
                + inicio + ", IDPRODUTO from Produto where REFERENCIA in ('1', '2')",
                "insert into ESTOQUEPRODUTO (QUANTIDADE, IDESTOQUE_IDESTOQUE, IDPRODUTO_IDPRODUTO) select 1, IDESTOQUE,"
                + " (select IDPRODUTO from Produto where REFERENCIA = '1') from ESTOQUE where TIPO = 'Ajuste de Inventário'");
        return inicio;
    }

    @Test
    void salvarLancamentoEContagem() throws Exception {
        // novo(4, 6) sets no company or user, yet the test expects company 1 on the header and a
        // null user on both items.
        Estoque salvo = ejb.salvar(novo(4, 6));
        assertEquals(1, valor("select IDEMPRESA_IDEMPRESA from ESTOQUE"));
        assertEquals(2L, valor("select count(*) from ESTOQUEPRODUTO where IDUSUARIO_IDUSUARIO is null"
                + " and IDESTOQUE_IDESTOQUE = " + salvo.getIdEstoque()));
        // Setting the first quantity to 9 and saving the count must update rows in place: still
        // two, summing 9 + 6 = 15, read back at scale 4.
        salvo.getEstoqueProdutoList().get(0).setQuantidade(new BigDecimal(9));
        ejb.salvarContagem(salvo);
        assertEquals(2L, valor("select count(*) from ESTOQUEPRODUTO"));
        assertEquals(new BigDecimal("15.0000"), valor("select sum(QUANTIDADE) from ESTOQUEPRODUTO"));
    }

    @Test
    void inventarioDecideEntradaOuSaidaPelaDiferenca() throws Exception {
        // A count of 8 against Agua's stock of 5 is expected to give an entry of 3, and 12 against
        // Bolo's 20 an exit of 8.
        ejb.salvarInventario(novo(8, 12));
        assertEquals("E 3.0000", movimento("1"));
        assertEquals("S 8.0000", movimento("2"));
    }

    @Test
    void zerarEstoqueDeUmGrupoEDeTodos() throws Exception {
        // Three products give three setor rows of 3 each.
        sql("insert into PRODUTOSETOR (QUANTIDADE, IDPRODUTO_IDPRODUTO) select 3, IDPRODUTO from Produto");
        // Bebidas holds Agua and Cafe, so only Bolo's 20 + 20 = 40 and its setor row of 3 are
        // expected to remain.
        ejb.zerarEstoque("Bebidas");
        assertEquals(new BigDecimal("40.0000"), valor("select sum(ESTOQUE + QUANTIDADE) from Produto"));
        assertEquals(new BigDecimal("3.0000"), valor("select sum(QUANTIDADE) from PRODUTOSETOR"));
        // null zeroes every group, leaving both sums at zero.
        ejb.zerarEstoque(null);
        assertEquals(new BigDecimal("0.0000"), valor("select sum(ESTOQUE + QUANTIDADE) from Produto"));
        assertEquals(new BigDecimal("0.0000"), valor("select sum(QUANTIDADE) from PRODUTOSETOR"));
    }

    @Test
    void consultas() throws Exception {
        Integer inicio = (Integer) lancamentos();
        Produto agua = produto("1");
        // compareTo ignores scale. The expected 5 is Agua's stored stock, not the 6 its two items
        // add up to. A product with no id must give zero, not null.
        assertEquals(0, ejb.estoqueDoProdutoTotal(agua).compareTo(new BigDecimal(5)));
        assertEquals(0, ejb.estoqueDoProdutoTotal(new Produto()).signum());
        // Cafe, the only product with INATIVO 1 and evento Pizza, is expected in none of the three
        // product lists; the vende clause keeps only Bolo.
        assertEquals(List.of("Agua", "Bolo"), descricoes(ejb.pesquisarProdutos(null, "order by p.descricao")));
        assertEquals(List.of("Bolo"), descricoes(ejb.pesquisarProdutos("and p.vende = 0", "")));
        assertEquals(List.of("Agua", "Bolo"), descricoes(ejb.pesquisarEstoqueTotalImpressao("order by p.descricao")));
        // Jan 1–10 catches only the two start items dated Jan 5; all January filtered to reference
        // 1 gives Agua's start and inventory items.
        assertEquals(2, ejb.pesquisarEstoqueProduto("", Date.valueOf("2026-01-01"), Date.valueOf("2026-01-10")).size());
        assertEquals(2, ejb.pesquisarEstoqueProduto("and p.idProduto.referencia = '1'", Date.valueOf("2026-01-01"),
                Date.valueOf("2026-01-31")).size());
        // The start entry holds two items, and looking an item up again returns the same id.
        List<EstoqueProduto> itens = ejb.carregarLista(ejb.estoquePorID(inicio));
        assertEquals(2, itens.size());
        assertEquals(itens.get(0).getIdEstoqueProduto(), ejb.pesquisaEstoqueProduto(itens.get(0)).getIdEstoqueProduto());
        // inicio + 1 is the inventory, as getEstoqueByDate below confirms; estoquePorID is
        // expected to return an object with a null id for it, not null.
        assertNull(ejb.estoquePorID(inicio + 1).getIdEstoque());
        // The expected quantity 1 is Agua's Jan 20 inventory item, not its Jan 5 start item of 5;
        // before any entry nothing is found.
        assertEquals(0, ejb.getEstoqueProdutoByDate(agua, Date.valueOf("2026-01-31")).getQuantidade().compareTo(BigDecimal.ONE));
        assertNull(ejb.getEstoqueProdutoByDate(agua, Date.valueOf("2025-12-31")));
        // The 21st gives null even though the inventory lies a day earlier, so this lookup does
        // not fall back to an earlier date.
        assertEquals(inicio + 1, ejb.getEstoqueByDate(Date.valueOf("2026-01-20")).getIdEstoque());
        assertNull(ejb.getEstoqueByDate(Date.valueOf("2026-01-21")));
    }

    @Test
    void listasPorTipoDeLancamento() throws Exception {
        lancamentos();
        // Each list expects one row, although two losses exist, one of them in company 2.
        assertEquals(1, ejb.listarLancamentosDeInicioDeEstoque().size());
        assertEquals(1, ejb.listarEstoqueParaEfetivacao().size());
        assertEquals(1, ejb.listarAjustesDeEstoque().size());
        assertEquals(1, ejb.listarPerdasEstoque().size());
        assertEquals(1, ejb.listarInventarios().size());
        assertEquals(1, ejb.listarTransferencias().size());
    }

    @Test
    void listasPaginadas() throws Exception {
        lancamentos();
        // Six headers give a count of 5, and two losses give 1, so exactly the company-2 loss is
        // expected to be left out. These clauses start with and, so they extend a condition rather
        // than open one.
        assertEquals(5, ejb.contarRegistro("").intValue());
        assertEquals(1, ejb.contarRegistro("and p.tipo = 'Perda de Estoque'").intValue());
        // The plain list expects one row, and adding status = 0 empties it, so that row is the
        // inventory, the only header with status 1.
        assertEquals(1, ejb.listarLazyModeWhere(0, 10, "").size());
        assertEquals(0, ejb.listarLazyModeWhere(0, 10, " and p.status = 0").size());
        assertEquals(1, ejb.listarLazyModeWhereAjuste(0, 10, "").size());
        assertEquals(1, ejb.listarLazyModeWherePerda(0, 10, "").size());
    }

    @Test
    void proximosNumerosDeDocumento() throws Exception {
        // With no items the next number is expected to be "2"; afterwards each generator gives its
        // table's highest id plus one.
        assertEquals("2", ejb.geraDocumentoDoID());
        lancamentos();
        assertEquals(String.valueOf(1 + (Integer) valor("select max(IDESTOQUEPRODUTO) from ESTOQUEPRODUTO")), ejb.geraDocumentoDoID());
        assertEquals(String.valueOf(1 + (Integer) valor("select max(IDESTOQUE) from ESTOQUE")), ejb.geraDocumentoDoIdEstoque());
    }

    @Test
    void excluirItemELancamentoComItens() throws Exception {
        // Deleting one of the start entry's two items leaves one; deleting the entry then removes
        // its last item too, leaving five of six headers.
        Integer inicio = (Integer) lancamentos();
        ejb.excluirEstoqueProduto(ejb.carregarLista(ejb.estoquePorID(inicio)).get(0));
        assertEquals(1L, valor("select count(*) from ESTOQUEPRODUTO where IDESTOQUE_IDESTOQUE = " + inicio));
        ejb.excluirEstoque(ejb.estoquePorID(inicio));
        assertEquals(0L, valor("select count(*) from ESTOQUEPRODUTO where IDESTOQUE_IDESTOQUE = " + inicio));
        assertEquals(5L, valor("select count(*) from ESTOQUE"));
    }
}
