// Stand-in for the maker's framework base class, which can't be had here. No caller uses a member
// of it; the entities only need it to be Serializable.
package com.ai.abc.jpa.model;

import java.io.Serializable;

public abstract class AbstractEntity implements Serializable {
}
