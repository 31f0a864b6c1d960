/*
 * Loyalty scheme settings, built on ModelParser of BaseModel so the parser's members come with it.
 * It adds reward text, stamp and reward validity periods, a redeem limit and currency display
 * strings.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.ModelParser;

public class Loyalty extends ModelParser<BaseModel>  {

      public String reward_title;
      public String reward_description;
      public String valid_period_stamp;
      public String valid_period_reward;
      public int redeem_limit;
      public String currency_symbol;
      public String currency_text;

}
