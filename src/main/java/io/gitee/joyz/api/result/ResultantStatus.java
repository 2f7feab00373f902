/*
 * Status form of Resultant, used as the type of ResultContextHolder's default status.
 */
package io.gitee.joyz.api.result;

public interface ResultantStatus extends Resultant {

}
