/*
 * Starts one embedded EJB container and one JDBC connection for every test class, on the first
 * test that runs, and wipes all tables before each test. The container is built from a patched
 * copy of the embedded server's domain.xml and deploys the compiled classes directory. Tests
 * obtain beans through ejb() and inspect or change the database directly through sql() and
 * valor(), which share the same connection.
 */
package com.rallato.controller;

import com.rallato.model.Produto;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ejb.embeddable.EJBContainer;

import org.junit.jupiter.api.BeforeEach;

/**
 * Sobe uma vez o contêiner EJB embutido (Payara) sobre o banco de teste, recriado vazio, e limpa as tabelas
 * antes de cada teste, deixando só a empresa 1.
 */
public abstract class TesteBase {

    /**
     * Both fields are static, so the container and the connection are reused by every test class
     * in the same JVM.
     */
    static EJBContainer container;
    static Connection banco;

    /**
     * A system property wins over an environment variable, and the default is used last. The
     * variable name comes from the key, so "rallato.db.host" is read as RALLATO_DB_HOST.
     */
    static String conf(String chave, String padrao) {
        String env = System.getenv(chave.toUpperCase().replace('.', '_'));
        return System.getProperty(chave, env != null ? env : padrao);
    }

    @BeforeEach
    void limpar() throws Exception {
        // The first test to run pays the startup cost. Later tests only clear the tables.
        if (container == null) {
            iniciar();
        }
        List<String> tabelas = new ArrayList<>();
        // "show tables" lists the tables of the current catalog, which iniciar sets to the test
        // database.
        try (ResultSet rs = banco.createStatement().executeQuery("show tables")) {
            while (rs.next()) {
                tabelas.add(rs.getString(1));
            }
        }
        // Foreign key checks are switched off on this session so the tables can be emptied in any
        // order. They are switched back on before company 1 is inserted.
        sql("SET FOREIGN_KEY_CHECKS=0");
        for (String t : tabelas) {
            sql("delete from " + t);
        }
        sql("SET FOREIGN_KEY_CHECKS=1", "insert into EMPRESA (IDEMPRESA, MATRIZ) values (1, 0)");
    }

    private static void iniciar() throws Exception {
        // The URL names no database because the test database is dropped and recreated before it
        // is selected.
        String servidor = "jdbc:mariadb://" + conf("rallato.db.host", "127.0.0.1") + ":" + conf("rallato.db.porta", "3306") + "/";
        String nome = conf("rallato.db.nome", "rallato_teste");
        banco = DriverManager.getConnection(servidor, conf("rallato.db.usuario", "root"), conf("rallato.db.senha", ""));
        sql("drop database if exists " + nome, "create database " + nome);
        banco.setCatalog(nome);
        // domain.xml do próprio Payara embutido, sem cluster (Hazelcast), sem phone home e sem JMS
        String xml;
        // The server's own domain.xml is read through the container API's class loader. If a
        // marker is not found, String.replace leaves the text unchanged.
        try (InputStream in = EJBContainer.class.getClassLoader().getResourceAsStream("config/domain.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("<hazelcast-runtime-configuration>",
                            "<phone-home-runtime-configuration enabled=\"false\"/><hazelcast-runtime-configuration>")
                    .replace("<hazelcast-config-specific-configuration>",
                            "<hazelcast-config-specific-configuration enabled=\"false\">")
                    .replace("<payara-executor-service-configuration />",
                            "<payara-executor-service-configuration /><jms-service type=\"DISABLED\"/>");
        }
        // The patched file is written to the working directory and passed to the container by its
        // absolute path.
        File dominio = new File("domain.xml");
        Files.write(dominio.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        container = EJBContainer.createEJBContainer(Map.of(
                EJBContainer.MODULES, new File("classes"),
                "org.glassfish.ejb.embedded.glassfish.configuration.file", dominio.getAbsolutePath()));
        // The container is closed only at JVM exit, never between tests.
        Runtime.getRuntime().addShutdownHook(new Thread(container::close));
    }

    static List<String> descricoes(List<Produto> produtos) {
        return produtos.stream().map(Produto::getDescricao).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    static <T> T ejb(Class<T> classe) throws Exception {
        // Beans are found by simple class name, so two beans with the same simple name would
        // clash.
        return (T) container.getContext().lookup("java:global/classes/" + classe.getSimpleName());
    }

    /**
     * Runs the statements in order on one statement object. The first failure stops the rest.
     */
    static void sql(String... comandos) throws Exception {
        try (Statement s = banco.createStatement()) {
            for (String c : comandos) {
                s.execute(c);
            }
        }
    }

    /**
     * Returns the first column of the first row, or null when there are no rows. The Java type is
     * the one the driver chooses, which is why counts are compared with long values.
     */
    static Object valor(String consulta) throws Exception {
        try (ResultSet rs = banco.createStatement().executeQuery(consulta)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }
}
