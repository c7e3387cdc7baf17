/*
 * JPA entity for BP_TENANT_OSP_CFG. Each row ties a tenant, an ability and a scenario, each stored
 * both by numeric id and by code, to an API type and an OSP_ABI code and version.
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
@Getter
@Setter
@Table(name = "BP_TENANT_OSP_CFG")
public class TenantOpsCfg extends AbstractEntity {

	private static final long serialVersionUID = -1;

	/**
	 * Because allocationSize is 1, each insert draws one value from BP_TENANT_OSP_CFG$SEQ.
	 */
	@Id
	@SequenceGenerator(name = "BP_TENANT_OSP_CFG$SEQ", sequenceName = "BP_TENANT_OSP_CFG$SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BP_TENANT_OSP_CFG$SEQ")
	@Column(name = "TENANT_OPS_CFG_ID")
	private Long tenantOpsCfgId;
	
	@Column(name = "TENANT_ID")
	private Long tenantId;
	
	@Column(name = "ABILITY_ID")
	private Long abilityId;
	
	@Column(name = "SCENARIO_ID")
	private Long scenarioId;
	
	@Column(name = "TENANT_CODE")
	private String tenantCode;
	
	@Column(name = "ABILITY_CODE")
	private String abilityCode;
	
	@Column(name = "SCENARIO_CODE")
	private String scenarioCode;
	
	@Column(name = "API_TYPE")
	private Integer apiType;
		
	/**
	 * The field names use "ops" while the columns use "OSP", so queries on the entity must use the
	 * field names.
	 */
	@Column(name = "OSP_ABI_CODE")
	private String opsAbiCode;
	
	@Column(name = "OSP_ABI_VERSION")
	private String opsAbiVersion;
	
}
