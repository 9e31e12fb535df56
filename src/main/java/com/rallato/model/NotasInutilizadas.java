package com.rallato.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class NotasInutilizadas {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idNotasInutilizadas;
    /** Faixa de números inutilizada (a tabela precisa de ao menos uma coluna além do id). */
    private Integer numeroInicial;
    private Integer numeroFinal;
}
