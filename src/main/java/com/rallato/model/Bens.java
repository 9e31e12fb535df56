/*
 * Asset entity linked to one Empresa, with an identity-generated id and a date-only write-off
 * date; the company link is the only field with a setter.
 */
package com.rallato.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Bem do patrimônio.
 */
@Entity
public class Bens {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idBem;
    /**
     * With no JoinColumn, JPA's default column name IDEMPRESA_IDEMPRESA applies.
     */
    @ManyToOne
    private Empresa idEmpresa;
    /**
     * TemporalType.DATE keeps the day and drops any time of day.
     */
    @Temporal(TemporalType.DATE)
    private Date dtBaixa;

    public void setIdEmpresa(Empresa idEmpresa) {
        this.idEmpresa = idEmpresa;
    }
}
