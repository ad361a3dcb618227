package economics;

import units.Agent;

/**
 * A monthly grant paid to an agent; its type is the amount (Settings.NO_GRANT, CHILD_GRANT, ...).
 */
public class Grant {

  private int type;
  private Agent agent;

  public Grant(int _type, Agent _agent){
    this.type = _type;
    this.agent = _agent;
  }

  public int getType(){
    return type;
  }
}
