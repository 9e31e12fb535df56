/*
 * Checks the product bean's lookups, lists, autocompletes, duplicate checks, code generation,
 * average cost, paging and deletion against a fixed set of products. Before each test, the shared
 * base clears the tables and inserts company 1 as a non-headquarters company. This class then adds
 * company 2 as headquarters, five products in company 1 (one of them inactive) and a copy of the
 * Calabresa pizza in company 2. Expected values are derived from that fixture.
 */
package com.rallato.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.rallato.model.Empresa;
import com.rallato.model.Fornecedor;
import com.rallato.model.NotaEntradaItem;
import com.rallato.model.Produto;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.persistence.NoResultException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProdutoEJBTest extends TesteBase {

    ProdutoEJB ejb;

    /**
     * JUnit runs the base class's setup before this one, so company 1 already exists when these
     * products reference it.
     */
    @BeforeEach
    void produtos() throws Exception {
        ejb = ejb(ProdutoEJB.class);
        sql("insert into EMPRESA (IDEMPRESA, MATRIZ) values (2, 1)",
                "insert into Produto (REFERENCIA, DESCRICAO, id_empresa, INATIVO, VENDE, ADICIONALPIZZA, CODBARRA, UTILIZACAO,"
                + " EVENTO, TAMANHOPIZZA, NUMEROSABORES, ESTOQUE, ESTOQUEMIN, AJUSTECREDITOPRESUMIDO) values "
                + "('10', 'Pizza Calabresa', 1, 0, 1, 0, '7891', 'Venda', 'Pizza', 'G', 2, 5, 10, 0),"
                + "('2', 'Pizza Mussarela', 1, 0, 1, 1, '7892', 'Ambos', 'Pizza', 'G', 1, 20, 10, 1.5),"
                + "('3', 'Queijo', 1, 0, 0, 1, '7893', 'Materia', 'Normal', null, null, 0, 0, 0),"
                + "('4', 'Pizza Antiga', 1, 1, 1, 0, '7894', 'Venda', 'Pizza', 'M', 1, 0, 0, 0),"
                + "('12345', 'Refrigerante', 1, 0, 1, 0, '7895', 'Venda', 'Normal', null, null, 30, 5, 0),"
                + "('10', 'Pizza Calabresa', 2, 0, 1, 0, '7891', 'Venda', 'Normal', null, null, 0, 0, 0)");
    }

    /**
     * Returns the product id for a reference inside one company, or null when there is no such
     * row. The value is read straight from the database.
     */
    static Object id(String referencia, int empresa) throws Exception {
        return valor("select IDPRODUTO from Produto where REFERENCIA = '" + referencia + "' and id_empresa = " + empresa);
    }

    @Test
    void consultasDeUmProduto() throws Exception {
        assertEquals("Pizza Mussarela", ejb.verificacaoProdutoPorCodBarras("7892").getDescricao());
        // A barcode with no match yields a product with a null id, not null. The same holds for an
        // unknown reference and an unknown supplier code further down.
        assertNull(ejb.verificacaoProdutoPorCodBarras("0000").getIdProduto());
        assertEquals("Queijo", ejb.produtoPorReferencia("3").getDescricao());
        assertEquals("12345", ejb.produtoPorDescricao("Refrigerante").getReferencia());
        assertEquals(id("10", 1), ejb.getCodigoPorProduto("10").getIdProduto());
        assertNull(ejb.getCodigoPorProduto("99").getIdProduto());
        assertEquals("Queijo", ejb.pesquisarProdutoPorID((Integer) id("3", 1)).getDescricao());
        assertEquals("Refrigerante", ejb.pesquisarProdutoPorRef("12345").getDescricao());
        // Reference 3 exists in company 1, yet this lookup is expected to fail with
        // NoResultException wrapped in EJBException.
        EJBException e = assertThrows(EJBException.class, () -> ejb.pesquisarProdutoPorRef("3"));
        assertTrue(e.getCausedByException() instanceof NoResultException);
        // Reference 10 exists in both companies. Passing company 2 must return company 2's copy.
        assertEquals(id("10", 2), ejb.listaProdutoPorReferencia("10", new Empresa(2)).getIdProduto());
        assertEquals(List.of("Pizza Calabresa"), descricoes(ejb.pesquisarProdutoPorDescricao("Calabresa")));
        // Barcode 7891 is shared by both Calabresa rows, so this search spans both companies.
        assertEquals(2, ejb.pesquisarProdutoPorCodBarras("7891").size());
        // Links Queijo to supplier 1 under the supplier's own code F-1. A different supplier with
        // the same code must find nothing.
        sql("insert into FORNECEDOR (IDFORNECEDOR) values (1)", "insert into PRODUTOFORNECEDOR (CODIGOPRODUTOFORNECEDOR,"
                + " IDFORNECEDOR_IDFORNECEDOR, IDPRODUTO_IDPRODUTO) values ('F-1', 1, " + id("3", 1) + ")");
        assertEquals("Queijo", ejb.verificacaoProdutoFornecedor("F-1", new Fornecedor(1)).getDescricao());
        assertNull(ejb.verificacaoProdutoFornecedor("F-1", new Fornecedor(2)).getIdProduto());
    }

    @Test
    void listas() {
        // Company 1 has five products, one of them inactive. Across both companies, five products
        // are active.
        assertEquals(5, ejb.listaByFilial().size());
        assertEquals(4, ejb.listarProdutos().size());
        // Only Mussarela and Queijo are flagged as pizza extras.
        assertEquals(List.of("Pizza Mussarela", "Queijo"), descricoes(ejb.listarAdicioanaisPizza()));
        // Calabresa in company 1 is the only row whose stock of 5 is below its minimum of 10. The
        // other rows have stock at or above the minimum.
        assertEquals(List.of("Pizza Calabresa"), descricoes(ejb.listarProdutosEstoqueBaixo()));
        // The inactive Pizza Antiga is left out even though its event is Pizza.
        assertEquals(List.of("Pizza Calabresa", "Pizza Mussarela"), descricoes(ejb.listarProdutosEvento("Pizza")));
        assertEquals(List.of("Queijo"), descricoes(ejb.pesquisarProduto("and p.vende = 0")));
        assertEquals(5, ejb.produtosAtivos());
        // Returns references, not products. Only reference 2 has a nonzero presumed-credit
        // adjustment of 1.5.
        assertEquals(List.of("2"), ejb.listarProdutosComAjuste());
    }

    @Test
    void autoCompletes() throws Exception {
        // Matches by description and by barcode. The inactive pizza is excluded, and the order of
        // the two pizzas is asserted.
        assertEquals(List.of("Pizza Mussarela", "Pizza Calabresa"), descricoes(ejb.autoComplete("Pizza")));
        assertEquals(List.of("Queijo"), descricoes(ejb.autoComplete("7893")));
        assertEquals(2, ejb.autoCompleteVende("Pizza").size());
        // Queijo is not sold, so its reference gives no match.
        assertTrue(ejb.autoCompleteVende("3").isEmpty());
        assertEquals(2, ejb.autoCompleteVendeSemPreco("Calabresa").size());
        // Only company 2 is flagged as headquarters, so only its Calabresa copy is returned.
        List<Produto> matriz = ejb.autoCompleteProdutosMatriz("Calabresa");
        assertEquals(1, matriz.size());
        assertEquals(id("10", 2), matriz.get(0).getIdProduto());
        assertEquals(List.of("Refrigerante"), descricoes(ejb.autoCompleteProdutosVenda("12345")));
        assertTrue(ejb.autoCompleteProdutos("7893").isEmpty());
        // Queijo ("Materia") and Mussarela ("Ambos") count as raw materials, while products used
        // only for "Venda" do not.
        assertEquals(List.of("Queijo"), descricoes(ejb.autoCompleteMaterias("Q")));
        assertEquals(List.of("Pizza Mussarela"), descricoes(ejb.autoCompleteMaterias("Pizza")));
    }

    @Test
    void verificacoesDeDuplicidade() {
        Produto queijo = ejb.getCodigoPorProduto("3");
        // A product compared with its own id is not a duplicate. Id -1 matches no product, so the
        // same description then counts as taken.
        assertFalse(ejb.verificarExistenciaDeDescricao("Queijo", queijo.getIdProduto()));
        assertTrue(ejb.verificarExistenciaDeDescricao("Queijo", -1));
        assertFalse(ejb.verificarExistenciaDeDescricao(queijo));
        assertFalse(ejb.verificarExistenciaDeCodigo(queijo));
        Produto novo = new Produto();
        novo.setDescricao("Queijo");
        novo.setReferencia("3");
        assertTrue(ejb.verificarExistenciaDeDescricao(novo));
        assertTrue(ejb.verificarExistenciaReferencia(novo));
        assertTrue(ejb.verificarExistenciaDeCodigo(novo));
        novo.setDescricao("Tomate");
        // Changing only the description still leaves reference 3 taken. Once the reference is 99
        // and the description is Tomate, all three checks must report no clash.
        assertTrue(ejb.verificarExistenciaReferencia(novo));
        novo.setReferencia("99");
        assertFalse(ejb.verificarExistenciaDeDescricao(novo));
        assertFalse(ejb.verificarExistenciaReferencia(novo));
        assertFalse(ejb.verificarExistenciaDeCodigo(novo));
    }

    @Test
    void gerarCodigoLivre() throws Exception {
        // With references 2, 3, 4, 10 and 12345, the expected code is 11, so the result is not the
        // largest reference plus one (12346). With no products at all it is 1.
        assertEquals(11, ejb.gerarCodigoLivre("").intValue());
        sql("delete from Produto");
        assertEquals(1, ejb.gerarCodigoLivre("").intValue());
    }

    /** Nota de 3 unidades por 10,00 do refrigerante; com estoque, um lançamento de 10 unidades a 2,50 em 01/03. */
    NotaEntradaItem notaDoRefrigerante(boolean comEstoque) throws Exception {
        Object p = id("12345", 1);
        // The note id is read back with max() because the insert does not return it.
        sql("insert into NOTAENTRADA (NUMERO, MODELO, DTENTRADA) values ('500', '55', '2026-03-01')");
        Object nota = valor("select max(IDNOTAENTRADA) from NOTAENTRADA");
        sql("insert into nota_entrada_item (QUANTIDADE, VALORTOTAL, IDNOTAENTRADA_IDNOTAENTRADA, IDPRODUTO_IDPRODUTO)"
                + " values (3, 10, " + nota + ", " + p + ")");
        if (comEstoque) {
            // Gives the product an average cost of 1 and opens stock for company 1 with 10 units
            // at 2.5 each, so the stock value is 25.
            sql("update Produto set CUSTOMEDIO = 1 where IDPRODUTO = " + p,
                    "insert into ESTOQUE (TIPO, DTESTOQUE, IDEMPRESA_IDEMPRESA) values ('Inicio de Estoque', '2026-03-01', 1)",
                    "insert into ESTOQUEPRODUTO (ESTOQUE, CUSTOMEDIO, IDPRODUTO_IDPRODUTO, IDESTOQUE_IDESTOQUE) values"
                    + " (10, 2.5, " + p + ", (select max(IDESTOQUE) from ESTOQUE))");
        }
        // The item is returned as loaded through the entry-note bean, not as a freshly built
        // object.
        return ejb(NotaEntradaEJB.class).listaItens((Integer) nota).get(0);
    }

    @Test
    void custoMedioNaPrimeiraEntrada() throws Exception {
        NotaEntradaItem nei = notaDoRefrigerante(false);
        Produto p = ejb.pesquisarProdutoPorID((Integer) id("12345", 1));
        ejb.atualizarCustoMedio(nei, p, BigDecimal.TEN, "E");
        // With no prior stock, the cost is 10 / 3 units = 3.3333, stored with four decimal places.
        assertEquals(new BigDecimal("3.3333"), valor("select CUSTOMEDIO from Produto where REFERENCIA = '12345'"));
    }

    @Test
    void custoMedioNasEntradasSeguintesESaldos() throws Exception {
        NotaEntradaItem nei = notaDoRefrigerante(true);
        Produto p = ejb.pesquisarProdutoPorID((Integer) id("12345", 1));
        // The last stock total is 10 × 2.5 = 25.
        assertEquals(0, ejb.carregarTotalUltimoEstoque(p).compareTo(new BigDecimal(25)));
        // The opening balance counts stock dated before the given day. The 1 March entry counts
        // for 2 March but not for 1 March itself, which gives zero.
        assertEquals(0, ejb.carregarSaldoInicialEstoque(p, Date.valueOf("2026-03-02")).compareTo(new BigDecimal(25)));
        assertEquals(0, ejb.carregarSaldoInicialEstoque(p, Date.valueOf("2026-03-01")).signum());
        assertEquals(0, ejb.carregarUltimaNota(p).getValorTotal().compareTo(BigDecimal.TEN));
        // uma nota mais nova, sem o produto, não esconde a última nota dele
        sql("insert into NOTAENTRADA (NUMERO, MODELO, DTENTRADA) values ('501', '55', '2026-04-01')");
        assertEquals(0, ejb.carregarUltimaNota(p).getValorTotal().compareTo(BigDecimal.TEN));
        // entrada: (25 + 15) / 30 em estoque; outra movimentação: 25 / 30
        ejb.atualizarCustoMedio(nei, p, new BigDecimal(15), "E");
        assertEquals(new BigDecimal("1.3333"), valor("select CUSTOMEDIO from Produto where REFERENCIA = '12345'"));
        ejb.atualizarCustoMedio(nei, p, new BigDecimal(15), "S");
        assertEquals(new BigDecimal("0.8333"), valor("select CUSTOMEDIO from Produto where REFERENCIA = '12345'"));
    }

    @Test
    void paginacaoOrdenadaPelaReferencia() {
        assertEquals(4, ejb.contarRegistro("and p.inativo = 0").intValue());
        // Paging covers only company 1, includes the inactive reference 4 and sorts references as
        // numbers. As text, "10" would come before "2".
        assertEquals(List.of("2", "3", "4", "10", "12345"), ejb.listarLazyModeWhere(0, 10, "").stream()
                .map(Produto::getReferencia).collect(Collectors.toList()));
        assertEquals(2, ejb.listarLazyModeWhere(0, 2, "").size());
    }

    @Test
    void pizzas() {
        // Size M belongs only to the inactive pizza, and company 2's copy has no size, so only G
        // remains.
        assertEquals(List.of("G"), ejb.tamanhosDePizza());
        assertEquals(List.of("Pizza Mussarela", "Pizza Calabresa"), descricoes(ejb.listarPizzasPorTamanho("G")));
    }

    @Test
    void excluir() throws Exception {
        // The returned instance carries the generated id that the delete needs. The six fixture
        // rows plus this one make seven.
        Produto novo = ejb.Atualizar(new Produto());
        assertEquals(7L, valor("select count(*) from Produto"));
        ejb.Excluir(novo);
        assertEquals(6L, valor("select count(*) from Produto"));
    }
}
