/*
 * JPA entity for BP_ABILITY_HOT_LOAD. Each row names an ability by code and version, with a class
 * name, run code and data status, all kept as strings.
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
@Table(name = "BP_ABILITY_HOT_LOAD")
@Getter
@Setter
public class AbilityHotLoad extends AbstractEntity {

	/**
	 * Ids come one at a time from the BP_ABILITY_HOT_LOAD$SEQ database sequence, because
	 * allocationSize is 1.
	 */
	@Id
	@SequenceGenerator(name = "BP_ABILITY_HOT_LOAD$SEQ", sequenceName = "BP_ABILITY_HOT_LOAD$SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BP_ABILITY_HOT_LOAD$SEQ")
	@Column(name = "HOT_LOAD_ID")
	private Long hotLoadId;

	@Column(name = "ABILITY_CODE")
	private String abilityCode;
	
	@Column(name = "VERSION")
	private String version;
	
	@Column(name = "ABILITY_CLASS_NAME")
	private String abilityClassName;
	
	@Column(name = "RUN_CODE")
	private String runCode;

	@Column(name = "DATA_STATUS")
	private String dataStatus;

	
}
