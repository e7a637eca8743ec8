/*
 * Turns a fastjson JSONObject into a UserRoleEligibility result.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.tools.UserRoleEligibility;

public interface UserRoleParser {
   UserRoleEligibility parseRole(JSONObject data);
}
