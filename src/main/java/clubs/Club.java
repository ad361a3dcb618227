package clubs;

import java.util.ArrayList;

/**
 * General-purpose club that holds funds and an untyped member list. Members are stored as plain
 * Objects, so the caller decides what kind of unit a member is.
 */
public class Club {

  protected int id;
  protected int funds = 0;
  protected int minimumNumber = 0;
  /**
   * -1 means no type has been chosen yet. Otherwise it holds one of the MEMBERSHIP_TYPE constants.
   */
  protected int membershipType = -1;
  /**
   * Only the two-argument constructor or setMembers assigns this list. addMember and removeMember
   * need one of them to have run first.
   */
  protected ArrayList members;   // can be anything, agents, households, clusters etc
  
  public static class MEMBERSHIP_TYPE{
    public static final int OPEN = 0; // can be added to by anyone in the model
    public static final int BY_REFERENCE = 1; // can only be added to by referral of existing member
  }
  
  public Club(){
   
  }
  
  public Club(int _membershipType, ArrayList _members){
    this.membershipType = _membershipType;
    this.members = _members;
  }
  public Club(int _membershipType){
    this.membershipType = _membershipType;
  }

  public static void main(String[] args) {

  }

  /**
   * @return the funds
   */
  public int getFunds() {
    return funds;
  }

  /**
   * @param _funds the funds to set
   */
  public void setFunds(int _funds) {
    this.funds = _funds;
  }
  
  public void addFunds(int _addition){
    this.funds += _addition;
  }
  
  /**
   * There is no lower bound, so funds can go negative.
   */
  public void deductFunds(int _deduction){
    this.funds -= _deduction;
  }

  public int getMinimumNumber() {
    return minimumNumber;
  }

  public void setMinimumNumber(int minimumNumber) {
    this.minimumNumber = minimumNumber;
  }

  public int getMembershipType() {
    return membershipType;
  }

  public void setMembershipType(int membershipType) {
    this.membershipType = membershipType;
  }

  public ArrayList getMembers() {
    return members;
  }

  public void setMembers(ArrayList members) {
    this.members = members;
  }
  
  public void addMember(Object _member){
    members.add(_member);
  }

  
  public void removeMember(Object _member){
    members.remove(_member);
  }
  
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
}
