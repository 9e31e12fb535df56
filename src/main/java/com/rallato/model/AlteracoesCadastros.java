/*
 * Entity whose only fields are an identity-generated id and a date-and-time column, with a getter
 * for the id alone.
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
public class AlteracoesCadastros {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idAlteracoesCadastros;
    /**
     * TIMESTAMP keeps the time of day, and an entity saved without a value leaves it null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dtAlteracao;

    public Integer getIdAlteracaoCadastros() {
        return idAlteracoesCadastros;
    }
}
