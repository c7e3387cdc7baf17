/*
 * JPA entity for BP_USED_SUB_ABILITY. Each row pairs an ability id with a SUB_ABILITY_ID.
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
@Table(name = "BP_USED_SUB_ABILITY")
@Getter
@Setter
public class SubAbility extends AbstractEntity {

	@Id
	@SequenceGenerator(name = "BP_USED_SUB_ABILITY$SEQ", sequenceName = "BP_USED_SUB_ABILITY$SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BP_USED_SUB_ABILITY$SEQ")
	@Column(name = "RELATE_ID")
	private Long relateId;

	/**
	 * This column is also the join column of Ability's usedSubAbilityList, so rows in that list
	 * are saved and removed along with their Ability.
	 */
	@Column(name = "ABILITY_ID")
	private Long abilityId;

	@Column(name = "SUB_ABILITY_ID")
	private Long subAbilityId;
}
