/*
 * JPA entity for BP_ABILITY_USED_SERVICE. Each row links an ability to a domain service id and an
 * activity code.
 */
package com.ai.bmg.ability.model;

import com.ai.abc.jpa.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "BP_ABILITY_USED_SERVICE")
@Getter
@Setter
public class AbilityUsedService extends AbstractEntity {

	private static final long serialVersionUID = -1;

	@Id
	@SequenceGenerator(name = "BP_ABILITY_USED_SERVICE$SEQ", sequenceName = "BP_ABILITY_USED_SERVICE$SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BP_ABILITY_USED_SERVICE$SEQ")
	@Column(name = "ABILITY_SERVICE_ID")
	private Long abilityServiceId;

	/**
	 * This is the same column that Ability's abilityUsedServiceList uses as its join column, so
	 * both mappings refer to ABILITY_ID.
	 */
	@Column(name = "ABILITY_ID")
	private Long abilityId;
	
	@Column(name = "DOMAIN_SERVICE_ID")
	private Long domainServiceId;
	
	@Column(name = "ACTIVITY_CODE")
	private String activityCode;

}
