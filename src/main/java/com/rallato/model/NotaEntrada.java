/*
 * Incoming invoice header with number, model and access key as text and a date-only entry date; it
 * has no accessors, so only JPA mapping and queries use its fields.
 */
package com.rallato.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class NotaEntrada {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idNotaEntrada;
    private String numero;
    private String modelo;
    private String chaveAcesso;
    @Temporal(TemporalType.DATE)
    private Date dtEntrada;
}
