package com.rallato.controller;

import com.rallato.conexao.FacadeEJB;
import com.rallato.model.Empresa;

import javax.annotation.sql.DataSourceDefinition;
import javax.ejb.Stateless;

/**
 * Também define o banco da aplicação (MariaDB); cada valor é uma configuração (propriedade -D ou variável
 * de ambiente, como RALLATO_DB_HOST) com o padrão após os dois-pontos.
 */
@DataSourceDefinition(name = "java:global/jdbc/rallato",
        className = "org.mariadb.jdbc.MariaDbDataSource",
        url = "jdbc:mariadb://${MPCONFIG=rallato.db.host:127.0.0.1}:${MPCONFIG=rallato.db.porta:3306}/"
        + "${MPCONFIG=rallato.db.nome:rallato}?createDatabaseIfNotExist=true",
        user = "${MPCONFIG=rallato.db.usuario:root}",
        password = "${MPCONFIG=rallato.db.senha:}")
@Stateless
public class EmpresaEJB extends FacadeEJB<Empresa> {

    public EmpresaEJB() {
        super(Empresa.class);
    }

    public Empresa getMatrizPrincipal() {
        return getEm().createQuery("Select e From Empresa e where e.matriz = true order by e.idEmpresa", Empresa.class)
                .setMaxResults(1).getSingleResult();
    }
}
